/*
 * Delegates each AnalyticsTracker call one-to-one to a Tracker2 instance that the constructor sets
 * up.
 */
package pl.privozo.sport.timing;

import android.content.Context;

import pl.privozo.api.analytics.Tracker2;

public final class AnalyticsTrackerImpl implements AnalyticsTracker {
  
  private Tracker2 apiInstance;
  
  public AnalyticsTrackerImpl(Context context) {
    // setContext must come before getInstance. Only then are the fixed setDV string, queueing off
    // and enabled true applied to the returned instance.
    Tracker2.setContext(context);
    this.apiInstance = Tracker2.getInstance();
    this.apiInstance.setDV("APP_EKSTRAKLASA_TV_ANDROID/ros");
    this.apiInstance.setQueueEnabled(false);
    this.apiInstance.setEnabled(true);
  }
  
  @Override
  public void setEnabledKropka(boolean status) {
    // Toggles the same flag that the constructor sets to true, so passing false turns tracking off
    // after construction.
    apiInstance.setEnabled(status);
  }
  
  @Override
  public void stopActionTime() {
    apiInstance.stopActionTimeLog();
  }
  
  @Override
  public void startActionTime() {
    apiInstance.startActionTimeLog();
  }
  
  @Override
  public void stopLaunchTime() {
    apiInstance.stopLaunchTimeLog();
  }
  
  @Override
  public void startLaunchTime() {

    apiInstance.startLaunchTimeLog();
  }
  
  @Override
  public void gotFocus() {

    apiInstance.gotFocus();
    
  }
  
  @Override
  public void lostFocus() {

    apiInstance.lostFocus();
  }
  
  @Override
  public void startBackgroundTimeLog() {
    apiInstance.startBackgroundTimeLog();
  }
  
  @Override
  public void stopBackgroundTimeLog() {
    apiInstance.stopBackgroundTimeLog();
  }
}
