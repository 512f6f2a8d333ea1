/*
 * Runs about once a second on the banner view's message queue. While the view is visible it tracks
 * the item and fetches the next ad once per change of cached item, then reposts itself. While the
 * view is hidden it reposts through start.
 */
package pl.lordator.lib.sponsoring.banner.cache;

final class AdRefreshTask implements Runnable
{
    final AdRefreshController controller;

    AdRefreshTask(AdRefreshController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        if (!controller.refreshing && controller.view != null && controller.tracker != null)
        {
            if (controller.view.isVisible())
            {
                Object cached = AdRefreshController.cache.get(controller.key);

                // Compares by reference, so the same item object under the same key is tracked and
                // advanced only once.
                if (cached == null || cached != controller.item)
                {
                    controller.tracker.sendTrack(controller.item);

                    controller.view.downloadNextAdItem();

                    AdRefreshController.cache.put(controller.key, controller.item);
                }

                controller.view.postDelayed(controller.refreshTask, 1000L);
            }
            else
            {
                controller.start();
            }
        }
    }
}
