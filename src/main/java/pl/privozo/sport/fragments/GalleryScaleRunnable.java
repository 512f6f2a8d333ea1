/*
 * Reports the zoom state after the debounce delay. The first value from onScaleChange above 1.0
 * counts as zoomed in, and 1.0 or less as zoomed out: 1.5 notifies in, 1.0 notifies out.
 */
package pl.privozo.sport.fragments;

final class GalleryScaleRunnable
    implements Runnable
{

    final GalleryScaleListener owner;
    final float scale;

    GalleryScaleRunnable(GalleryScaleListener galleryscalelistener, float f)
    {
        super();
        owner = galleryscalelistener;
        scale = f;
    }

    @Override
    public final void run()
    {
        if(scale > 1.0F)
        {
            GalleryFragment.notifyZoomedIn(owner.fragment);
            return;
        } else
        {
            GalleryFragment.notifyZoomedOut(owner.fragment);
            return;
        }
    }
}
