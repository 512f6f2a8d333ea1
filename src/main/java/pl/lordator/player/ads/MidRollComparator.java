/*
 * Orders ad breaks by ascending show time; e.g. show times 90000 and 30000 give 60000, which
 * places the second break first.
 */
package pl.lordator.player.ads;

import java.util.Comparator;

import pl.lordator.player.media.AdBreakController;

public final class MidRollComparator implements Comparator<AdBreakController> {

    @Override
    public final int compare(AdBreakController adBreakController1, AdBreakController adBreakController2) {
        return (int) (adBreakController1.getShowTime() - adBreakController2.getShowTime());
    }
}
