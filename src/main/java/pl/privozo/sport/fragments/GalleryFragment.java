/*
 * Shows one gallery photo in a zoomable PhotoView, as a page of a ViewPager inside
 * GalleryActivity. It sizes the image request from the screen and photo dimensions and fetches it
 * through the application's image loader, with high priority only for the page currently shown.
 * Taps, zoom changes, video overlay clicks and the loaded image are passed to listener objects
 * that hold this fragment, and the static helpers forward to the host activity.
 */
package pl.privozo.sport.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;

import pl.privozo.api.news.date.ImageUtils;
import pl.privozo.sport.activities.GalleryActivity;
import pl.privozo.sport.internal.adapters.GalleryItem;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

import uk.co.senab.photoview.PhotoView;

public class GalleryFragment extends BaseFragment {

    /**
     * Casts without a null check, unlike the zoom helpers, so it may only run while the fragment
     * is attached to a GalleryActivity.
     */
    static void toggleDisplay(GalleryFragment fragment) {
        ((GalleryActivity) fragment.getActivity()).toggleDisplay();
    }

    static void notifyZoomedIn(GalleryFragment fragment) {
        if (fragment.getActivity() != null) {
            ((GalleryActivity) fragment.getActivity()).onPhotoZoomedIn();
        }
    }

    static void notifyZoomedOut(GalleryFragment fragment) {
        if (fragment.getActivity() != null) {
            ((GalleryActivity) fragment.getActivity()).onPhotoZoomedOut();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_item, container, false);
        final GalleryItem line = (GalleryItem) getArguments().getSerializable("photo");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        if (line != null && line.getImage() != null) {
            int width = line.getImage().getWidth();
            int height = line.getImage().getHeight();
            float scale;
            // A landscape photo is scaled to the screen width and any other to the screen height,
            // and then 1.5 times that size is requested. A 2000x1000 photo on a 1080x1920 screen
            // gets scale 0.54 and asks for 1620x810; a 1000x2000 photo gets 0.96 and asks for
            // 1440x2880. Without image dimensions the screen size is requested.
            if (width > height) {
                scale = (float)size.x / width;
            } else {
                scale = (float)size.y / height;
            }

            int y = (int)(scale * 1.5f * height);
            int x = (int)(scale * 1.5f * width);
            size.x = x;
            size.y = y;
        }
        PhotoView image = (PhotoView) ViewUtils.findById(rootView, R.id.gallery_item);

        image.setOnViewTapListener(new GalleryPhotoTapListener(this));
	    image.setOnScaleChangeListener(new GalleryScaleListener(this));
        final ImageView overlay = (ImageView) ViewUtils.findById(rootView, R.id.gallery_overlay);
        if (line.getVideoId() != null) {
            overlay.setOnClickListener(new GalleryVideoClickListener(this, line));
	        image.setZoomable(false);
        }

        String url = ImageUtils.calcProperImage(line.getImage().getUrl(), size.x, size.y, true);

	    Request.Priority priority;
	    ViewPager pager = (ViewPager) ViewUtils.findById(getActivity(), R.id.pager);
	    // Requires a ViewPager with id pager in the host activity; the "index" argument is this
	    // page's position in it.
	    priority = (pager.getCurrentItem() == getArguments().getInt("index")) ? Request.Priority.HIGH : Request.Priority.LOW;

        getSportApplication().getImageLoader().get(url, new GalleryImageResponseListener(this, image, line, overlay), priority);

        return rootView;
    }

    final Handler handler = new Handler();

    @Override
    public void stopProgressBar() {
        if(getView() != null) {
            getView().findViewById(R.id.gallery_progress).setVisibility(View.GONE);
        }
    }
}
