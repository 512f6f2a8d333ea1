/*
 * Debounces zoom changes. Each change clears every pending callback and message on the fragment's
 * handler and reposts a check 200 ms later, so only the last change in a burst is acted on.
 */
package pl.privozo.sport.fragments;

import uk.co.senab.photoview.PhotoViewAttacher;

final class GalleryScaleListener
    implements PhotoViewAttacher.OnScaleChangeListener
{

    final GalleryFragment fragment;

    GalleryScaleListener(GalleryFragment galleryfragment)
    {
        super();
        fragment = galleryfragment;
    }

    @Override
    public final void onScaleChange(float f, float f1, float f2)
    {
        fragment.handler.removeCallbacksAndMessages(null);
        fragment.handler.postDelayed(new GalleryScaleRunnable(this, f), 200L);
    }
}
