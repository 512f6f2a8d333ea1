/*
 * Turns marker times into a list of millisecond offsets, in input order. A null or empty input
 * leaves the list empty rather than null. getCuePoints() returns the internal list itself, so
 * changes a caller makes show up here.
 */
package pl.lordator.player.playlist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.lordator.feed.model.media.Marker2;

public final class CuePointList {

    private List<Long> cuePoints = new ArrayList<>();


    public final List<Long> getCuePoints() {
        return this.cuePoints;
    }

    public CuePointList(List<Marker2> cuePointSet) {
        if (cuePointSet != null) {
            if (!cuePointSet.isEmpty()) {
                Iterator<Marker2> iterator = cuePointSet.iterator();

                while (iterator.hasNext()) {
                    Marker2 cp = iterator.next();
                    List<Long> points = this.cuePoints;
                    // cue point times are converted from seconds to milliseconds
                    long millis = (long) (cp.getTime() * 1000);
                    // The long cast truncates, so 2.5 s becomes 2500 ms and any fraction of a
                    // millisecond is dropped.
                    points.add(millis);
                }
            }
        }
    }
}
