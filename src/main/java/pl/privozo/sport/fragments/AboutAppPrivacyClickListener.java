/*
 * Handles a click on the privacy entry of the about screen: it first logs the PRIVACY page through
 * the fragment, then asks the fragment to open the fixed privacy-policy address.
 */
package pl.privozo.sport.fragments;

import android.view.View;

// Referenced classes of package pl.privozo.sport.fragments:
//            AboutAppFragment, AboutPage

final class AboutAppPrivacyClickListener
    implements android.view.View.OnClickListener
{

    final AboutAppFragment fragment;

    AboutAppPrivacyClickListener(AboutAppFragment aboutappfragment)
    {
        super();
        fragment = aboutappfragment;
    }

    @Override
    public final void onClick(View view)
    {
        AboutAppFragment.logAboutEvent(fragment, AboutPage.PRIVACY);
        AboutAppFragment.openUrl(fragment, "http://about.example/privacy-policy");
    }
}
