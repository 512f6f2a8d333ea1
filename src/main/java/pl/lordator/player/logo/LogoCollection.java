/*
 * Turns the logotype map of a MediaInfo into a list of LogoOverlay objects, one per map entry,
 * built once in the constructor and afterwards only read through hasLogotypes and iteration.
 */
package pl.lordator.player.logo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pl.lordator.enums.OverlayType;
import pl.lordator.feed.model.media.Logotype;
import pl.lordator.feed.model.media.MediaInfo;

public final class LogoCollection implements Iterable<LogoOverlay> {

    private final List<LogoOverlay> logos = new ArrayList<>();

    /**
     * Each overlay gets the media length so that a logotype with no duration can run to the end;
     * list order follows the map's entry order.
     */
    public LogoCollection(MediaInfo mediaInfo) {
        Map<OverlayType, Logotype> logotypes = mediaInfo.getLogotypes();
        int mediaLength = mediaInfo.getLength();
        for (Map.Entry<OverlayType, Logotype> entry : logotypes.entrySet()) {
            logos.add(new LogoOverlay(entry.getKey(), entry.getValue(), mediaLength));
        }
    }

    public final boolean hasLogotypes() {
        return logos.size() > 0;
    }

    @Override
    public final Iterator<LogoOverlay> iterator() {
        return logos.iterator();
    }
}
