package pl.privozo.sport.fragments;

import android.view.View;

/**
 * Opens the company page after recording which about page was chosen.
 */
final class AboutAppClickListener implements View.OnClickListener {

    final AboutAppFragment fragment;

    AboutAppClickListener(AboutAppFragment f) {
        fragment = f;
    }

    public final void onClick(View v) {
        AboutAppFragment.access$1100(fragment, AboutPage.ABOUT_COMPANY);
        AboutAppFragment.access$1000(fragment, "http://company.example/");
    }
}
