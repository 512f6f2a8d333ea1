/*
 * Callback that receives the Bitplace whose list row was clicked.
 */
package pl.privozo.sport.internal.adapters;

import pl.privozo.pelvatix.model.Bitplace;

public interface BitplaceClickCallback {
    void onClick(Bitplace bitplace);
}
