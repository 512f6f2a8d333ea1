/*
 * Handles the SDK start result. On success it applies monitoring preferences to the started SDK
 * and then reports success; any other result reports an error and sets no preferences.
 */
package pl.privozo.pelvatix;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.PelvatixSDK;
import com.pelvatix.sdk.android.PelvatixSDK.ResultCode;
import com.pelvatix.sdk.android.MonitoringPreferences;

/** SDK start callback, used to set preferences for SDK */
final class SdkStartCallback implements PelvatixOperationCompletionHandler<Void> {
  final ResultListener listener;

  SdkStartCallback(ResultListener delegate) {
    this.listener = delegate;
  }

  public final void onOperationComplete(int resultCode, Void message) {
    ResultCode code = ResultCode.fromCode(resultCode);
    if (code.isSuccessful()) {
      MonitoringPreferences pref = new MonitoringPreferences.Builder()
              .setGeoPelvatixMonitoringMethod(1)
              .setMockLocationsPolicy(0)
              .setMonitoringMode(1).build();
      // Preferences are applied before success is reported, so a listener acting on success finds
      // them already set.
      PelvatixSDK.getInstance()
          .setMonitoringPreferences(pref);
      this.listener.success();
    } else {
      this.listener.error();
    }
  }
}
