package pl.lordator.player;

import tv.ekstraklasa.R;

/**
 * Style resource IDs of the player.
 */
public final class Styles {
    /**
     * Equals the app module's R.style value.
     */
    public static final int AppCompatAlertDialogStyle = R.style.AppCompatAlertDialogStyle;
}
