/*
 * Click handler for the open-source entry on the about screen: it logs the about event for the
 * OPEN_SOURCE page first, then asks the fragment to show the licenses.
 */
package pl.privozo.sport.fragments;

import android.view.View;

final class AboutAppOpenSourceClickListener implements View.OnClickListener {
    final AboutAppFragment fragment;

    AboutAppOpenSourceClickListener(AboutAppFragment aboutAppFragment) {
        this.fragment = aboutAppFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AboutAppFragment.logAboutEvent(this.fragment, AboutPage.OPEN_SOURCE);
        AboutAppFragment.showOpenSourceLicenses(this.fragment);
    }
}
