/*
 * FrameLayout placed in the activity layout that inflates player_root_view into itself. It links
 * PlayerControls to the registered PlayerRootFragment: findView locates it by id, and fullscreen
 * requests are forwarded to the fragment. Without a fragment it reports not fullscreen and ignores
 * requests.
 */
package pl.lordator.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerRootView extends FrameLayout {

    private PlayerRootFragment fragment;

    protected PlayerRootView() {
        super(null);
    }

    public PlayerRootView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), LayoutIds.player_root_view, this);
    }

    public boolean isFullscreen() {
        return fragment != null && fragment.isFullscreen();
    }

    final void applyFullscreen(final BasePlayerView playerView, final boolean fullscreen) {
        if (fragment != null) {
            if (playerView != null) {
                // Entering fullscreen is always forwarded. Leaving is forwarded only when the
                // fragment holds this same player view, so with two players, B leaving while A is
                // fullscreen changes nothing.
                final boolean showPlayerOnRoot = fullscreen || (fragment.getPlayerView() != null && fragment.getPlayerView().equals(playerView));
                if (showPlayerOnRoot) {
                    fragment.setFullscreen(playerView, fullscreen);
                }
            }
        }
    }

    final void setFragment(final PlayerRootFragment fragment) {
        this.fragment = fragment;
    }

    public static PlayerRootView findView(final Activity activity) {
        return (PlayerRootView) activity.findViewById(ViewIds.player_root_view);
    }
}
