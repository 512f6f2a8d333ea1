package pl.lordator.lib.sponsoring.banner.cache;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot 3-second timeout; after cancel the timer is dropped and start does nothing again.
 */
public final class TimeoutTimer
{
    private Timer timer;
    private TimerTask task;
    boolean started;
    TimeoutListener listener;

    public TimeoutTimer()
    {
        this.timer = new Timer();
    }

    public final void setTimeoutListener(TimeoutListener listener)
    {
        this.listener = listener;
    }

    public final void start()
    {
        // Guards against scheduling while a timeout is pending. A TimerTask runs only once, so
        // each start schedules a new one.
        if (timer != null && !started)
        {
            started = true;
            task = new TimeoutTimerTask(this);
            // Delay is in milliseconds: the listener fires once, 3 seconds after start.
            timer.schedule(task, 3000);
        }
    }

    public final void cancel()
    {
        started = false;

        if (task != null)
        {
            task.cancel();
        }

        started = false;

        if (timer != null)
        {
            timer.cancel();
            timer.purge();
            // A cancelled Timer cannot schedule again, so it is nulled to make later start calls
            // no-ops.
            timer = null;
        }
    }
}
