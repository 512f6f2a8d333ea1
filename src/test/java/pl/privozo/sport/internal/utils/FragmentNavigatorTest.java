/*
 * Opens ScreenFragment through FragmentNavigator's builder into a FrameLayout with id
 * R.id.fragment in a bare activity, and after each open looks up what that container holds. A
 * second open with the same class and the very same Bundle must keep the first instance; an open
 * with other arguments must put in a new one.
 */
package pl.privozo.sport.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.ekstraklasa.R;

/**
 * The host activities show their screen's fragment through the navigator, also after they are
 * created again with the retained fragment still there.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentNavigatorTest {

    /**
     * Public, static and with a no-argument constructor, as the framework requires of any Fragment
     * class it may create again.
     */
    public static class ScreenFragment extends Fragment {
    }

    @Test
    public void showsTheFragmentOnceInTheContainerWithItsArguments() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragment);
        activity.setContentView(container);
        Bundle args = new Bundle();
        args.putString("id", "live-1");

        FragmentNavigator.init(activity).fragment(ScreenFragment.class).args(args).retain(true)
                .animate(false).open();
        // Fragment transactions commit asynchronously on the main looper, so the looper is run
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.fragment);
        FragmentNavigator.init(activity).fragment(ScreenFragment.class).args(args).retain(true)
                .animate(false).open();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(shown, activity.getFragmentManager().findFragmentById(R.id.fragment));
        assertEquals("live-1", shown.getArguments().getString("id"));
        // retain(true) must reach the fragment as setRetainInstance(true).
        assertTrue(shown.getRetainInstance());

        Bundle other = new Bundle();
        other.putString("id", "live-2");
        FragmentNavigator.init(activity).fragment(ScreenFragment.class).args(other).open();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shown, activity.getFragmentManager().findFragmentById(R.id.fragment));
    }
}
