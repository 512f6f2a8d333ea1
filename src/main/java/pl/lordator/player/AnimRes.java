/*
 * Re-exports generated animation resource IDs under the same names, so player code reaches them
 * through this one class.
 */
package pl.lordator.player;

import tv.ekstraklasa.R;

/**
 * Animation resource IDs of the player's controls.
 */
public final class AnimRes {
    public static final int media_show = R.anim.media_show;
    public static final int media_hide = R.anim.media_hide;
    public static final int toolbar_show = R.anim.toolbar_show;
    public static final int toolbar_hide = R.anim.toolbar_hide;
}
