/*
 * Holds the inclusive show-to-hide window, in seconds, for one logotype view and tracks whether it
 * is visible. LogotypeTimeline asks shouldShow and shouldHide on each timer update and calls show
 * or hide to match. A schedule with showOnStart set shows at most once, because hide sets
 * wasHidden and that blocks any further showing.
 */
package pl.lordator.player.view.logotype;

import pl.lordator.player.logo.LogoOverlay;

public final class LogotypeSchedule
{
    final LogotypeTimeline timeline;
    private LogoOverlay logotype;
    private LogotypeView view;
    private int showTimeSec;
    private int hideTimeSec;
    private boolean visible;
    private boolean wasHidden;
    private boolean showOnStart;

    public LogotypeSchedule(LogotypeTimeline timeline, LogoOverlay logotype, LogotypeView view)
    {
        this.timeline = timeline;
        this.logotype = logotype;
        this.view = view;
        updateShowTime(logotype.getShowTime(), logotype.getDuration(), false);
    }

    public final void updateShowTime(int showTime, int duration, boolean showOnStart)
    {
        showTimeSec = showTime;
        hideTimeSec = showTime + duration;
        this.showOnStart = showOnStart;
    }

    public final boolean shouldShow(int positionInSec, int durationInSec)
    {
        // Example: showTime 10 and duration 5 give the window 10 to 15, so it shows at 15 and
        // shouldHide becomes true at 16; a media duration of 0 blocks showing, and after release
        // both checks are false.
        return !visible && logotype != null && !(showOnStart && wasHidden) &&
                durationInSec > 0 && positionInSec >= showTimeSec && positionInSec <= hideTimeSec;

    }

    public final boolean shouldHide(int positionInSec)
    {
        return visible && logotype != null && (positionInSec < showTimeSec || positionInSec > hideTimeSec);
    }

    public final void show()
    {
        if (view != null)
        {
            visible = true;
            view.show();
        }
    }

    public final void hide()
    {
        if (view != null)
        {
            visible = false;
            wasHidden = true;
            view.hide();
        }
    }

    public final void release()
    {
        this.logotype = null;
        this.view = null;
    }
}
