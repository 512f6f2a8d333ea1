/*
 * Builds the about-app screen and handles its three tappable rows: the company link, the privacy
 * link and the open-source licences. onCreate injects the analytics logger, and onCreateView
 * inflates the layout, applies fonts, attaches a listener object to each row and puts the app
 * version into the footer. The static helpers take the fragment as an explicit argument instead of
 * using this, so they can be called with any instance. The licences dialog reads a plain-text
 * asset through readAssetLines, which turns it into HTML line breaks for Html.fromHtml.
 */
package pl.privozo.sport.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.inject.Inject;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.BaseFragment;
import pl.privozo.sport.internal.ui.CustomAlertDialogBuilder;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.utils.AppInfo;

import tv.ekstraklasa.R;

import static pl.privozo.sport.internal.utils.ViewUtils.findById;
import static pl.privozo.sport.internal.utils.ViewUtils.setCustomTypeface;

public class AboutAppFragment extends BaseFragment {

    /**
     * Filled by the injection in onCreate and null before it, so logAboutEvent only works once
     * onCreate has run.
     */
    @Inject GoogleAnalyticsLogger analytics;

    /**
     * The dialog text comes from the "licenses" asset, rendered as HTML so each source line keeps
     * its own line.
     */
    static void showOpenSourceLicenses(final AboutAppFragment fragment) {
        final CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(fragment.getActivity());
        builder.title(fragment.getString(R.string.about_app_opensource_title));
        builder.content(Html.fromHtml(readAssetLines(fragment.getActivity(), "licenses")));
        builder.positive(fragment.getString(R.string.dialog_ok));
        final CustomAlertDialog dialog = builder.build();
        // Outside taps do not dismiss the dialog, so it closes only through its buttons and the
        // listener set below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentTypeFace("fonts/titillium-condensed-regular.otf");
        dialog.setClickListener(new AboutAppDialogListener(fragment, dialog));
        dialog.show();
    }

    static void openUrl(final AboutAppFragment fragment, final String url) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    static void logAboutEvent(final AboutAppFragment fragment, final AboutPage item) {
        // Logged with category "More" and action "About", with the page's name as the label.
        fragment.analytics.logGoogleAnalyticsEvent("More", "About", item.getName());
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because the click listeners created there can reach the
        // analytics field.
        getSportApplication().getApplicationComponent().inject(this);
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View aboutApp = inflater.inflate(R.layout.about_app_fragment, container, false);
        setCustomTypeface(aboutApp, "fonts/titillium-regular.otf", true);
        // Applied after the whole-view call, so the fonts set inside the container are not
        // overwritten by it.
        setCustomTypeface(aboutApp.findViewById(R.id.about_app_container), "fonts/titillium-semi.otf", true);

        final View company = findById(aboutApp, R.id.about_app_company);
        company.setOnClickListener(new AboutAppClickListener(this));
        final View privacy = findById(aboutApp, R.id.about_app_privacy);
        privacy.setOnClickListener(new AboutAppPrivacyClickListener(this));
        final View opensource = findById(aboutApp, R.id.about_app_opensource);
        opensource.setOnClickListener(new AboutAppOpenSourceClickListener(this));

        final TextView about = (TextView) findById(aboutApp, R.id.about_app_footer);
        // The footer string resource is a format string that receives the app version as its
        // argument.
        about.setText(getString(R.string.about_app_footer, AppInfo.getVersion(getSportApplication())));
        return aboutApp;
    }

    /**
     * Returns the lines joined by "<br/>\n", with no separator before the first line; for example,
     * lines "A" and "B" give "A<br/>\nB". An IOException is swallowed, and whatever was read up to
     * that point is returned, which may be "".
     */
    static String readAssetLines(final Activity activity, final String filePath) {
        final StringBuilder license = new StringBuilder();
        try {
            final InputStream inputStream = activity.getAssets().open(filePath);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String stringBuilder;
            while ((stringBuilder = reader.readLine()) != null) {
                // Adds the break only between lines, so there is no leading break and no trailing
                // break.
                if (license.length() > 0) {
                    license.append("<br/>\n");
                }
                license.append(stringBuilder);
            }
            reader.close();
            inputStream.close();
        } catch (final IOException ignored) {
            /* Ignore */
        }
        return license.toString();
    }
}
