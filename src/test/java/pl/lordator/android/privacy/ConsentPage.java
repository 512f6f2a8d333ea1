package pl.lordator.android.privacy;

import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import pl.lordator.res.ViewIds;
import pl.lordator.testing.ScriptedWebView;
import standin.consent.ConsentPageScript;

/**
 * The user at an app's consent form: opens the form screen that the app started from the given
 * screen, waits for the consent page (standin.consent) to show its consent tool and accepts all.
 * The form screen closes once the app has the consents.
 */
public final class ConsentPage {

    private ConsentPage() {
    }

    /**
     * The app must have started the form from the given screen. With none started, the started
     * intent is null and this fails.
     */
    public static Activity consentToAll(Activity from) throws ClassNotFoundException {
        Intent form = shadowOf(from).getNextStartedActivity();
        // The form's class is loaded by name so any screen the app uses will work, and setup()
        // takes it to resumed.
        Activity screen = Robolectric.buildActivity(
                Class.forName(form.getComponent().getClassName()).asSubclass(Activity.class), form).setup().get();
        shown((WebView) screen.findViewById(ViewIds.webview)).acceptAll();
        // The form closes only after the app has the consents, so the main looper is idled up to 5
        // s for that.
        idleUntil(screen::isFinishing, 5000);
        return screen;
    }

    /**
     * The page in the form's WebView once it shows its consent tool.
     */
    static ConsentPageScript shown(WebView webView) {
        ScriptedWebView engine = Shadow.extract(webView);
        // The page may not exist yet when the WebView appears, so both the visibility and the
        // consent tool are awaited.
        idleUntil(() -> webView.getVisibility() == View.VISIBLE && engine.page() != null
                && engine.page().showsConsentTool(), 5000);
        return engine.page();
    }
}
