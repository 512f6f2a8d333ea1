/*
 * ButterKnife binding that, when constructed, assigns SplashAd's adView and advertTitle from the
 * source view. It fails if either id is absent or of the wrong type, and unbind clears both
 * fields.
 */
package pl.privozo.sport.ads;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.lordator.lib.splash.ad.AdView;

import tv.ekstraklasa.R;

public class SplashAd_ViewBinding<T extends SplashAd> implements Unbinder {
    protected T target;

    public SplashAd_ViewBinding(final T target, View source) {
        this.target = target;

        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.advertTitle = Utils.findRequiredViewAsType(source, R.id.advertTitle, "field 'advertTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled by the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.adView = null;
        target.advertTitle = null;

        this.target = null;
    }
}
