/*
 * Checks the app's ImageLoader and NetworkImageView against an image host started by StandIns.
 * Before each test, a real Volley queue is built with no cache and an HTTP stack. It is subclassed
 * to record the priority of every request added, started, and wrapped in an ImageLoader with an
 * ImageCache. The tests start loads and then call waitFor. It alternately advances the main looper
 * and sleeps until the listeners' side effects appear or 10 s have passed. The image host is
 * closed after each test.
 */
package pl.privozo.sport.internal.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;
import pl.privozo.sport.internal.ui.widgets.ImageLoadListener;
import pl.privozo.sport.internal.ui.widgets.NetworkImageView;

/**
 * Images of the lists and the gallery, fetched from the news stand-in's image host.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private StandIns standIns;

    /**
     * Priorities are stored in the order requests are added, so index 0 belongs to the first load
     * started.
     */
    private final List<Request.Priority> priorities = new ArrayList<Request.Priority>();

    private ImageLoader loader;

    @Before
    public void startImageHost() throws Exception {
        standIns = new StandIns();
        // The overridden add() only records the priority and then calls the parent, so queuing
        // itself is left to Volley.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                priorities.add(request.getPriority());
                return super.add(request);
            }
        };
        // start() launches Volley's dispatcher threads; without it no request would be sent and
        // waitFor would time out.
        queue.start();
        loader = new ImageLoader(queue, new ImageCache(4));
    }

    @After
    public void stopImageHost() throws IOException {
        standIns.close();
    }

    @Test
    public void aViewShowsItsImageOnceLoadedAndTellsItsListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final NetworkImageView view = new NetworkImageView(activity);
        FrameLayout parent = new FrameLayout(activity);
        // setImageUrl is called before the parent is measured and laid out at 64x64. The test
        // expects the load to finish once the view has that size.
        parent.addView(view, new FrameLayout.LayoutParams(64, 64));
        activity.setContentView(parent);
        // The one-element array lets the anonymous listener set a flag the test reads. The |=
        // keeps the flag true once any finished() call saw a bitmap, even if a later call saw
        // none.
        final boolean[] toldWithImage = new boolean[1];
        view.addOnFinishedLoadingListener(new ImageLoadListener() {
            @Override
            public void finished() {
                toldWithImage[0] |= hasBitmap(view);
            }
        });
        String url = url("/crests/legia.png");

        view.setImageUrl(url, loader);
        parent.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 64, 64);
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return toldWithImage[0];
            }
        });

        assertEquals(url, view.getUrl());
        assertTrue(loader.isCached(url));
        // A load started from a view is expected to go out at NORMAL priority.
        assertEquals(Request.Priority.NORMAL, priorities.get(0));
    }

    @Test
    public void theGalleryPageOnScreenIsFetchedFirstAndAFailureIsReported() {
        final List<String> results = new ArrayList<String>();
        ImageResponseListener listener = new ImageResponseListener() {
            @Override
            public void onResponse(LoadedImage image, boolean isImmediate) {
                // Responses without a bitmap are skipped. Each loaded image is recorded by the
                // text from its last slash on, for example "image /1.png".
                if (image.getBitmap() != null) {
                    results.add("image " + image.getRequestUrl().substring(image.getRequestUrl().lastIndexOf('/')));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                results.add("error");
            }
        };

        // Two loads give an explicit priority and the third gives none, and the recorded list
        // shows the third as NORMAL. The list follows the order requests were added, not the order
        // they were served.
        loader.get(url("/gallery/1.png"), listener, Request.Priority.HIGH);
        loader.get(url("/gallery/2.png"), listener, Request.Priority.LOW);
        loader.get(url("/gallery/missing"), listener);
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return results.size() == 3;
            }
        });

        assertEquals("[HIGH, LOW, NORMAL]", priorities.toString());
        assertTrue(results.contains("image /1.png"));
        assertTrue(results.contains("image /2.png"));
        assertTrue(results.contains("error"));
        // A failed load leaves nothing cached for its URL.
        assertFalse(loader.isCached(url("/gallery/missing")));
    }

    /**
     * A null drawable is not a BitmapDrawable, so a view with no image yet counts as having no
     * bitmap.
     */
    private static boolean hasBitmap(NetworkImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    private String url(String path) {
        return "http://static.example" + path;
    }

    private interface Condition {
        boolean met();
    }

    /**
     * The deadline is 10 s of real time. Each pass advances the main looper by 100 ms and then
     * sleeps 10 ms, so Volley's worker threads keep making progress between checks.
     */
    private static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Volley hands responses over in batches, a little later on the main thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
