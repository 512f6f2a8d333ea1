/*
 * Base layout for the consent form; subclasses provide switching between the welcome and settings
 * screens.
 */
package pl.lordator.android.privacy;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class PrivacyFormView extends LinearLayout {

    public PrivacyFormView(Context context) {
        super(context);
    }

    public abstract void showConsentsWelcomeScreen();

    public abstract void showConsentsSettingsScreen();
}
