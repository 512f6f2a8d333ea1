/*
 * Timer task that, when run, reports a banner display timeout to the owning timers' listener, if
 * one is set.
 */
package pl.lordator.lib.splash.ad.loader;

import java.util.TimerTask;

final class BannerTimeoutTask extends TimerTask
{
    final AdTimers owner;

    BannerTimeoutTask(AdTimers adTimers)
    {
        this.owner = adTimers;
    }

    @Override
    public final void run()
    {
        if (owner.stateTimeoutListener != null)
            owner.stateTimeoutListener.displayBannerTimeout();
    }
}
