package pl.lordator.android.privacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.Robolectric;

import pl.lordator.res.ViewIds;

/**
 * The user at an app's consent form: opens the form screen that the app started from the given
 * screen and answers the consent page (played by CmpPageStandIn) with consent to every SDK. The form
 * screen closes once the app has the consents.
 */
public final class ConsentPage {

    private ConsentPage() {
    }

    public static Activity consentToAll(Activity from) throws ClassNotFoundException {
        Intent form = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(form.getComponent().getClassName()).asSubclass(Activity.class), form).setup().get();
        CmpPageStandIn page = new CmpPageStandIn((WebView) screen.findViewById(ViewIds.webview));
        for (Object sdk : AppSdk.getAllMapping().values()) {
            page.vendor(((AppSdk) sdk).getVendor(), true);
        }
        page.choices(true, true, "PUB", "ADP", "EU").finishLoading();
        page.submit();
        return screen;
    }
}
