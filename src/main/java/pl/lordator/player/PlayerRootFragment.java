/*
 * Retained fragment that takes over the player's container while fullscreen. Entering fullscreen
 * moves the view with id player_container from the BasePlayerView into this fragment's root,
 * forces sensor landscape and sets the window fullscreen flag. Leaving moves it back, restores the
 * captured orientation and clears the flag. PlayerRootView.applyFullscreen drives setFullscreen,
 * and the fragment registers itself with the activity's PlayerRootView each time the activity is
 * created. Because the instance is retained, playerView and fullscreen survive recreation, and
 * onCreateView re-applies them to the new layout.
 */
package pl.lordator.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class PlayerRootFragment extends Fragment {

    /**
     * The orientation is read once, tracked by originalOrientationCaptured, so a retained fragment
     * keeps the first activity's value across recreation.
     */
    private int originalOrientation = -1;
    private boolean originalOrientationCaptured;

    private ViewGroup rootView;
    private ViewGroup playerContainer;
    private BasePlayerView playerView;
    private boolean fullscreen;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps playerView and fullscreen across the recreation that the
        // landscape switch can cause.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs for every new activity, whose PlayerRootView is a new object. The layout must
        // contain a view with id player_root_view, or findView returns null and this call throws.
        PlayerRootView.findView(getActivity()).setFragment(this);
        if (!originalOrientationCaptured) {
            originalOrientationCaptured = true;
            originalOrientation = getActivity().getRequestedOrientation();
        }
        // Only when a player view was handed over before the activity was recreated.
        if (playerView != null) {
            playerView.refreshSurface();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(LayoutIds.player_root_fragment, container, false);
        // After recreation this re-adds a fullscreen container to the freshly inflated root;
        // before that, rootView is null and updateFullscreenLayout does nothing.
        updateFullscreenLayout();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            // Detaches the container from the old root; a view that still has a parent cannot be
            // added to another one.
            rootView.removeAllViews();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        playerContainer = null;
        rootView = null;
        super.onDestroy();
    }

    public BasePlayerView getPlayerView() {
        return playerView;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(final BasePlayerView playerView, final boolean fullscreen) {
        this.playerView = playerView;
        this.fullscreen = fullscreen;
        // When leaving fullscreen the cached container is used, because it then lives under
        // rootView and findViewById on playerView would not find it.
        if ((fullscreen || playerContainer == null) && playerView != null) {
            playerContainer = (ViewGroup) playerView.findViewById(ViewIds.player_container);
        }
        updateFullscreenLayout();
    }

    private void updateFullscreenLayout() {
        if (fullscreen) {
            // Each branch needs container, root and player view; otherwise nothing moves. The
            // container is removed from its current parent before the containsView check, so it is
            // never added twice.
            if (playerContainer != null && rootView != null && playerView != null) {
                playerView.removeView(playerContainer);
                if (!containsView(rootView, playerContainer)) {
                    rootView.addView(playerContainer);
                }
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                getActivity().getWindow()
                             .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if (playerContainer != null && rootView != null && playerView != null) {
            rootView.removeView(playerContainer);
            if (!containsView(playerView, playerContainer)) {
                playerView.addView(playerContainer);
            }
            // Falls back to -1, SCREEN_ORIENTATION_UNSPECIFIED, if no orientation was captured
            // yet.
            getActivity().setRequestedOrientation(originalOrientation);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Checks direct children only, by equals.
     */
    private static boolean containsView(final ViewGroup viewGroup, final View child) {
        boolean exists = false;
        final int childCount = viewGroup.getChildCount();
        for (int idx = 0; idx < childCount; idx++) {
            if (child.equals(viewGroup.getChildAt(idx))) {
                exists = true;
                break;
            }
        }
        return exists;
    }
}
