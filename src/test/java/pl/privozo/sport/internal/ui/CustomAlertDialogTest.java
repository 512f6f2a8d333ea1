/*
 * Builds dialogs with CustomAlertDialogBuilder on an activity that has been set up. It checks
 * which views show which text and which parts are hidden. It also checks that the listener hears
 * confirm or cancel once and that the dialog is then dismissed.
 */
package pl.privozo.sport.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tv.ekstraklasa.R;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {

    /**
     * The activity is built when the test object is created; JUnit creates a new test object for
     * each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private final List<String> clicks = new ArrayList<String>();

    /**
     * The listener logs clicks in order, so each assertion compares the full sequence.
     */
    private final DialogClickListener listener = new DialogClickListener() {
        @Override
        public void onConfirmClick() {
            clicks.add("confirm");
        }

        @Override
        public void onCancelClick() {
            clicks.add("cancel");
        }
    };

    @Test
    public void showsTextsAndReportsTheConfirmButton() {
        CustomAlertDialog dialog = new CustomAlertDialogBuilder(activity)
                .title("Add to calendar").content("Legia vs. Lech").positive("Add").negative("No")
                .build();
        dialog.setClickListener(listener);
        // The listener is set before show(), so the test expects it to be in place before any
        // click.
        dialog.show();

        assertEquals("Add to calendar", text(dialog, R.id.dialog_custom_title));
        assertEquals("Legia vs. Lech", text(dialog, R.id.dialog_custom_content));
        assertEquals("No", text(dialog, R.id.dialog_custom_cancel));

        // Clicking confirm logs "confirm" once and dismisses the dialog.
        dialog.findViewById(R.id.dialog_custom_confirm).performClick();

        assertEquals("[confirm]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hidesUnsetPartsShowsTheCustomViewAndTreatsBackAsCancel() {
        FrameLayout custom = new FrameLayout(activity);
        CustomAlertDialog dialog = new CustomAlertDialogBuilder(activity)
                .title("Share").custom(custom).negative("No thanks").build();
        dialog.setClickListener(listener);
        dialog.show();

        // No positive button text was given, so the confirm button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_custom_confirm).getVisibility());
        // an empty content hides the whole content area, not only its text
        assertEquals(View.GONE,
                ((View) dialog.findViewById(R.id.dialog_custom_content).getParent()).getVisibility());
        View customArea = dialog.findViewById(R.id.dialog_custom_view);
        assertEquals(View.VISIBLE, customArea.getVisibility());
        // The identity check expects the custom view to be placed directly in the
        // dialog_custom_view container, not wrapped in another view.
        assertTrue(custom.getParent() == customArea);

        // Back is treated as cancel: the listener gets onCancelClick and the dialog closes.
        dialog.onBackPressed();

        assertEquals("[cancel]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * The cast fails if the id does not belong to a TextView.
     */
    private static String text(CustomAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
