/*
 * Deferred step that asks the scheduler's listener to play its current ad break, reading both
 * fields when it runs, so a released or cleared scheduler makes it do nothing.
 */
package pl.lordator.player.ads;

final class MidRollPlayTask implements Runnable {

    final MidRollScheduler scheduler;

    MidRollPlayTask(MidRollScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        if (scheduler.listener != null && scheduler.currentAd != null) {
            scheduler.listener.playAdsWhenReady(scheduler.currentAd);
        }
    }
}
