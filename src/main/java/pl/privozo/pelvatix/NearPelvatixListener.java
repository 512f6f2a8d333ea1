/*
 * Receives the nearby bitplaces gathered for one requested collection of ids.
 */
package pl.privozo.pelvatix;

import java.util.ArrayList;

import pl.privozo.pelvatix.model.NearBitplace;

public interface NearPelvatixListener {
    void onPelvatixNearChange(ArrayList<NearBitplace> nearPelvatix);

}
