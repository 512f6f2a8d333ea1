/*
 * Receives the app-model bitplace once its detail chain has posted it.
 */
package pl.privozo.pelvatix;

import pl.privozo.pelvatix.model.Bitplace;

public interface BitplaceChangeListener {
    void onBitplaceChange(Bitplace bitplace);

}
