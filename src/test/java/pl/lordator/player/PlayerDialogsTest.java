/*
 * Drives the player into each of its blocking dialogs and answers them with the dialog's positive
 * button, checking the message text and what follows: the activity finishing, or the movie
 * starting. awaitDialog polls the main looper until a dialog other than the given one is the
 * latest and is showing, so dialogs that follow each other in one session can be told apart. The
 * geo and failed-pack tests switch to Wi-Fi first so that no network warning comes before their
 * dialog, while the mobile test keeps Robolectric's default network.
 */
package pl.lordator.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer.Reply;

/**
 * The video pack's checks and the player's message dialogs: a geo block or a failed pack closes
 * the player, a mobile network and adult content ask first.
 */
public class PlayerDialogsTest extends PlayerStandIns {

    /**
     * Waits up to ten seconds; passing null accepts the first dialog shown, and the cast fails
     * with ClassCastException if the latest dialog is not an AlertDialog.
     */
    private static AlertDialog awaitDialog(Dialog previous) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * AlertDialog shows its message in the view with the platform id android.R.id.message, so its
     * text is read from there.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aGeoBlockedVideoIsNotPlayedAndItsDialogClosesThePlayer() {
        onWifi();
        RecordingPlayerActivity activity = startPlayer(config("geo-7").build()).get();

        // The geo check comes before any media, so this is the first dialog of the session.
        AlertDialog dialog = awaitDialog(null);
        assertEquals("Ten materiał nie jest dostępny w Twoim kraju.", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(activity::isFinishing, 5000);
        // No request reached the media host at all, so the block stopped the session before any
        // clip was loaded.
        assertTrue(server.requestsTo("cdn.example/").isEmpty());
    }

    @Test
    public void onAMobileNetworkTheWarningAndTheAdultConfirmationComeBeforeTheMovie() {
        // Without onWifi the device stays on Robolectric's mobile network, which is what raises
        // the first warning.
        RecordingPlayerActivity activity = startPlayer(config("adult-7").build()).get();

        AlertDialog mobile = awaitDialog(null);
        assertEquals("Korzystasz z sieci komórkowej. Oglądanie wideo może zużyć dużo danych.", message(mobile));
        mobile.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Passing the first dialog makes the wait skip it, since it stays the latest dialog until
        // the adult confirmation appears.
        AlertDialog adult = awaitDialog(mobile);
        assertEquals("Ten materiał jest przeznaczony wyłącznie dla osób pełnoletnich.", message(adult));
        adult.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(() -> activity.events.contains("started movie mp4"), 10000);
        // Accepting the warning is stored, so the flag reads true here rather than the lookup's
        // false default.
        assertTrue(activity.getSharedPreferences("mobile_network_pref", Context.MODE_PRIVATE)
                .getBoolean("allow_mobile_network", false));
    }

    @Test
    public void aVideoPackTheApiRefusesEndsInAnErrorDialogThatClosesThePlayer() {
        onWifi();
        // Every call to the API host gets this JSON-RPC error body, the one the video API maps to
        // a licence violation; in the player it ends in the format dialog.
        server.on(API, request -> Reply.json("{\"error\":{\"code\":-31998,\"message\":\"licence\"}}"));
        RecordingPlayerActivity activity = startPlayer(config("7").build()).get();

        AlertDialog dialog = awaitDialog(null);
        assertEquals("Ten format wideo nie jest obsługiwany na tym urządzeniu.", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(activity::isFinishing, 5000);
        // the session ended when the pack failed; nothing was played
        assertEquals(Collections.singletonList("destroyed"), activity.events);
    }
}
