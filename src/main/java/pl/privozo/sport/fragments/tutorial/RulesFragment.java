/*
 * Last tutorial page, showing the rules in one of two modes, picked by the acceptRulesButton
 * argument. With the flag set, it offers "not now" and "agree", and agreeing turns notifications
 * on. Without it, only an "understand" button shows. Either button closes the activity, and the
 * events logged tell which button was used.
 */
package pl.privozo.sport.fragments.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.internal.utils.AppPreferences;

import tv.ekstraklasa.R;

public final class RulesFragment extends BaseTutorialFragment {
  private boolean acceptRules;
  GoogleAnalyticsLogger analyticsTracker;
  private Button cancelButton;
  private Button agreeButton;

  @Override
  final int getLayoutId() {
    return R.layout.fragment_pelvatix_tutorial_page_3;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // With the flag clear, the cancel button is hidden and the agree button reads "understand".
    if (acceptRules) {
      cancelButton.setText(R.string.not_now);
      agreeButton.setText(R.string.agree);
    } else {
      cancelButton.setVisibility(View.GONE);
      agreeButton.setText(R.string.understand);
    }
    getView().findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
    getView().findViewById(R.id.agree).setOnClickListener(new AgreeClickListener(this));
  }

  final void onCancel() {
    if (!acceptRules) {
      // The event names the button the user saw: "understand" when the flag is clear, and "not
      // now" when it is set.
      analyticsTracker.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceWelcomeScreenClose, UserActionEvents.byUnderstandButton);
    } else {
      analyticsTracker.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceWelcomeScreenClose, UserActionEvents.byNotNowButton);
    }
    getActivity().finish();
  }

  final void onAgree() {
    // In "understand" mode the agree button just closes the screen and logs nothing.
    if (!acceptRules) {
      getActivity().finish();
    } else {
      analyticsTracker.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceWelcomeScreenClose, UserActionEvents.byIAgreeButton);
      AppPreferences.getInstance().setPelvatixNotifications(true);
      getActivity().finish();
      // finish only schedules the activity's end, so this event is still logged after it.
      analyticsTracker.logGoogleAnalyticsEvent(BitplaceEvents.bitplacePushEnable, UserActionEvents.welcomeScreenByIAgreeButton);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
    cancelButton = (Button) fragmentView.findViewById(R.id.cancel);
    agreeButton = (Button) fragmentView.findViewById(R.id.agree);
    return fragmentView;
  }

  /**
   * Stores the choice in the arguments bundle, where onCreate reads it back.
   */
  public static Fragment newInstance(boolean acceptRulesButton) {
    Fragment fragment = new RulesFragment();
    Bundle args = new Bundle();
    args.putBoolean("acceptRulesButton", acceptRulesButton);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSportApplication().getApplicationComponent().inject(this);
    // A missing key reads as false, which gives the "understand" mode.
    acceptRules = getArguments().getBoolean("acceptRulesButton");
  }
}
