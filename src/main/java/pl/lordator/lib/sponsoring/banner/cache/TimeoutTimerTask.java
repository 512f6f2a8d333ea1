/*
 * Runs on the Timer's background thread. With no listener set it leaves started true, so
 * TimeoutTimer.start schedules nothing more until cancel.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import java.util.TimerTask;

final class TimeoutTimerTask extends TimerTask
{
    final TimeoutTimer timer;

    TimeoutTimerTask(TimeoutTimer timer)
    {
        this.timer = timer;
    }

    @Override
    public final void run()
    {
        if (timer.listener != null)
        {
            timer.listener.timeout();
            timer.started = false;
        }
    }
}
