/*
 * Drives the about screen: checks the footer's version text, checks that the privacy entry starts
 * a view intent for its page, and checks that the open-source entry shows a dialog whose text
 * names a library and its licence. textOf flattens a view tree's text into lines, and the other
 * screen tests reuse it for their assertions.
 */
package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.privozo.sport.activities.AboutAppActivity;
import tv.ekstraklasa.R;

public class AboutAppTest extends ScreenTestBase {

    @Test
    public void showsTheVersionOpensThePagesAndTheLicencesFromTheAsset() throws Exception {
        AboutAppActivity activity = show(AboutAppActivity.class, intent(AboutAppActivity.class));

        assertEquals("Wersja 1.0", ((TextView) activity.findViewById(R.id.about_app_footer)).getText().toString());

        activity.findViewById(R.id.about_app_privacy).performClick();
        // performClick starts the activity synchronously, so the shadow already holds the intent,
        // and getNextStartedActivity takes it off the queue of started activities.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://about.example/privacy-policy", page.getDataString());

        activity.findViewById(R.id.about_app_opensource).performClick();
        // Idling first runs whatever the click posted to the main looper, and only then is the
        // latest dialog read.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = textOf(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("Volley"));
        assertTrue(text, text.contains("Apache License, Version 2.0."));
    }

    /** All the text a view tree shows, one view a line. */
    static String textOf(android.view.View view) {
        StringBuilder text = new StringBuilder();
        // The walk is depth-first. A TextView adds its own text and a newline, a ViewGroup adds
        // its children's text in child order, and any other view adds nothing. A group holding a
        // title view and a body view yields "title\nbody\n". Subclasses such as buttons count as
        // TextViews.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textOf(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}
