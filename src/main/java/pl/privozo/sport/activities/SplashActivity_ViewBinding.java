/*
 * Binds the splash layout's splashAd view into a SplashActivity's advertisement field, failing
 * through Utils.findRequiredViewAsType if the view is absent; unbind nulls that field and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package pl.privozo.sport.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.privozo.sport.ads.SplashAd;

import tv.ekstraklasa.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.advertisement = Utils.findRequiredViewAsType(source, R.id.splashAd, "field 'advertisement'", SplashAd.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.advertisement = null;

    this.target = null;
  }
}
