/*
 * Receives the result of loading one gallery image. On success it fades in the photo view, and
 * also the video overlay image when the item has a video id. It then sets the bitmap and stops the
 * progress bar. On failure it only stops the progress bar and prints the error.
 */
package pl.privozo.sport.fragments;

import android.widget.ImageView;

import com.android.volley.VolleyError;

import pl.privozo.sport.internal.adapters.GalleryItem;
import pl.privozo.sport.internal.images.ImageResponseListener;
import pl.privozo.sport.internal.images.LoadedImage;
import pl.privozo.sport.internal.utils.ViewUtils;
import uk.co.senab.photoview.PhotoView;

final class GalleryImageResponseListener
    implements ImageResponseListener
{

    final GalleryFragment galleryFragment;
    final PhotoView photoView;
    final GalleryItem video;
    final ImageView videoImage;

    GalleryImageResponseListener(GalleryFragment galleryfragment, PhotoView photoview, GalleryItem galleryitem, ImageView imageview)
    {
        super();
        galleryFragment = galleryfragment;
        photoView = photoview;
        video = galleryitem;
        videoImage = imageview;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror)
    {
        galleryFragment.stopProgressBar();
        volleyerror.printStackTrace();
    }

    @Override
    public final void onResponse(LoadedImage loadedimage, boolean flag)
    {
        ViewUtils.fadeInView(photoView);
        // An item with a null video id gets no fade-in of the overlay image.
        if(video.getVideoId() != null)
            ViewUtils.fadeInView(videoImage);
        photoView.setImageBitmap(loadedimage.getBitmap());
        galleryFragment.stopProgressBar();
    }
}
