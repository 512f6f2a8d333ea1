/*
 * Toggles the gallery fragment's display on any tap on the photo; the tap coordinates are not
 * used.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class GalleryPhotoTapListener
    implements PhotoViewAttacher.OnViewTapListener
{

    final GalleryFragment fragment;

    GalleryPhotoTapListener(GalleryFragment galleryfragment)
    {
        super();
        fragment = galleryfragment;
    }

    @Override
    public final void onViewTap(View view, float f, float f1)
    {
        GalleryFragment.toggleDisplay(fragment);
    }
}
