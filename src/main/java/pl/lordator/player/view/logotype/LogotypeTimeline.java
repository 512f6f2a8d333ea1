/*
 * Keeps one or two schedules per logotype and, on each timer update, shows or hides each
 * schedule's view by the playback position. Only updates whose video type is MOVIE change the
 * stored movie position, which add uses to decide whether a logo that arrives late gets an extra
 * showing.
 */
package pl.lordator.player.view.logotype;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.logo.LogoOverlay;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;

public final class LogotypeTimeline implements MediaTimerListener
{
    private List<LogotypeSchedule> schedules;
    private int moviePosition;

    public LogotypeTimeline()
    {
        schedules = new ArrayList<LogotypeSchedule>();
    }

    public final void release()
    {
        for (LogotypeSchedule logotypeSchedule : schedules)
        {
            logotypeSchedule.release();
        }
        schedules.clear();
    }

    public final void add(LogoOverlay logotype, LogotypeView view)
    {
        schedules.add(new LogotypeSchedule(this, logotype, view));
        // Logotype added after its show time: schedule an extra showing from the current position
        if (logotype.shouldShowOnStart() && (moviePosition > logotype.getShowTime()))
        {
            LogotypeSchedule logotypeSchedule = new LogotypeSchedule(this, logotype, view);
            // Example: a logo shown at 30 s for 10 s and added while the movie is at 45 s has
            // missed its 30 to 40 window, so a one-time window from 45 to 55 is added.
            logotypeSchedule.updateShowTime(moviePosition, logotype.getDuration(), true);
            schedules.add(logotypeSchedule);
        }
    }

    @Override
    public final void onMediaTimerUpdated(MediaTimerState state)
    {
        if (VideoType.MOVIE.equals(state.getVideoType()))
        {
            moviePosition = state.getPositionInSec();
        }

        if (!schedules.isEmpty())
        {
            // Position comes from every update, not only MOVIE ones.
            int positionInSec = state.getPositionInSec();
            int durationInSec = state.getDurationInSec();

            for (LogotypeSchedule schedule : schedules)
            {
                if (schedule.shouldShow(positionInSec, durationInSec))
                {
                    schedule.show();
                }
                else if (schedule.shouldHide(positionInSec))
                {
                    schedule.hide();
                }
            }
        }
    }
}
