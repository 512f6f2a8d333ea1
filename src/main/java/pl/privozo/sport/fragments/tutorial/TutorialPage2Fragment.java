/*
 * Second tutorial page; it only supplies its layout, and the base class handles the image sizing.
 */
package pl.privozo.sport.fragments.tutorial;

import android.support.v4.app.Fragment;

import tv.ekstraklasa.R;

public final class TutorialPage2Fragment extends BaseTutorialFragment {

  public static Fragment newInstance() {
    return new TutorialPage2Fragment();
  }

  @Override
  final int getLayoutId() {
    return R.layout.fragment_pelvatix_tutorial_page_2;
  }
}
