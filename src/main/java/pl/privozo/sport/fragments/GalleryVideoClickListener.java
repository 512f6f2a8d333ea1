/*
 * On a click, opens the video of a gallery item by passing it to the hosting activity. That
 * activity must be a GalleryActivity, or the cast throws a ClassCastException.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.activities.GalleryActivity;
import pl.privozo.sport.internal.adapters.GalleryItem;

final class GalleryVideoClickListener
    implements android.view.View.OnClickListener
{

    final GalleryFragment fragment;
    final GalleryItem video;

    GalleryVideoClickListener(GalleryFragment galleryfragment, GalleryItem galleryitem)
    {
        super();
        fragment = galleryfragment;
        video = galleryitem;
    }

    @Override
    public final void onClick(View view)
    {
        ((GalleryActivity)fragment.getActivity()).openVideo(video);
    }
}
