/*
 * Hosts the consent form supplied by PrivacyConsentManager. onCreate initializes the manager,
 * takes its form view, detaches it from any earlier parent, adds it to the content layout and
 * opens either the welcome or the settings screen. The Initializable callback initialize simply
 * closes the activity. onDestroy detaches the form and releases the manager, pairing with the
 * initialize call made in onCreate.
 */
package pl.privozo.sport.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import pl.lordator.android.privacy.PrivacyFormView;
import pl.privozo.sport.Initializable;
import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.internal.ui.BaseFragmentActivity;

import tv.ekstraklasa.R;

public class PrivacyActivity extends BaseFragmentActivity implements Initializable {

    PrivacyConsentManager privacyManager;
    private PrivacyFormView privacyFormView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy);
        // Injection must come before privacyManager is used two lines down, or the field would
        // still be null.
        this.getApplicationComponent().inject(this);
        LinearLayout content = (LinearLayout) this.findViewById(R.id.content);
        privacyManager.initialize(this);
        this.privacyFormView = privacyManager.getPrivacyFormView();
        // With no form view the activity stays open with an empty content area.
        if (privacyFormView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            privacyFormView.setLayoutParams(layoutParams);

            // A view can have only one parent, so a form still attached to an earlier layout is
            // detached first; addView would otherwise throw IllegalStateException.
            removeFormView();
            content.addView(privacyFormView);
            // The defaults differ: no intent or no extras gives false and the settings screen,
            // while extras lacking the key give true and the welcome screen.
            boolean showWelcomeScreen = this.getIntent() != null && this.getIntent().getExtras() != null
                    && this.getIntent().getExtras().getBoolean("show_welcome_screen", true);
            if (showWelcomeScreen) {
                privacyFormView.showConsentsWelcomeScreen();
            } else {
                privacyFormView.showConsentsSettingsScreen();
            }
        }
    }

    public void initialize() {
        // Closing the activity is the whole response to the Initializable callback.
        this.finish();
    }

    protected void onDestroy() {
        // The form is detached and the content cleared before the manager is released, so the
        // manager gets its view back without a parent.
        removeFormView();
        LinearLayout content = (LinearLayout) this.findViewById(R.id.content);
        content.removeAllViews();
        privacyFormView = null;
        privacyManager.release(this);
        super.onDestroy();
    }

    /**
     * Clears all of the parent's children, not only the form view.
     */
    private void removeFormView() {
        if (privacyFormView != null && privacyFormView.getParent() != null) {
            ((ViewGroup) privacyFormView.getParent()).removeAllViews();
        }
    }

    public static Intent createIntent(Activity activity, boolean showScreen) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        // CLEAR_TOP brings an existing PrivacyActivity to the front by closing activities above
        // it; the extra chooses welcome versus settings screen in onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("show_welcome_screen", showScreen);
        return intent;
    }
}
