/*
 * Timer task that, when run, reports a data download timeout to the owning timers' listener, if
 * one is set.
 */
package pl.lordator.lib.splash.ad.loader;

import java.util.TimerTask;

final class DownloadTimeoutTask extends TimerTask
{
    final AdTimers owner;
    DownloadTimeoutTask(AdTimers timers)
    {
        this.owner = timers;
    }

    @Override
    public final void run()
    {
        if (owner.stateTimeoutListener != null)
            owner.stateTimeoutListener.downloadDataTimeout();
    }
}
