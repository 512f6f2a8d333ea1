/*
 * Click handler that logs the about-company page through the owning fragment, then opens a fixed
 * web address through that same fragment.
 */
package pl.privozo.sport.fragments;

import android.view.View;

final class AboutAppClickListener implements View.OnClickListener {

    final AboutAppFragment fragment;

    AboutAppClickListener(AboutAppFragment f) {
        fragment = f;
    }

    public final void onClick(View v) {
        AboutAppFragment.logAboutEvent(fragment, AboutPage.ABOUT_COMPANY);
        AboutAppFragment.openUrl(fragment, "http://company.example/");
    }
}
