/*
 * Vertical LinearLayout that hosts a splash advert. Loading inflates the layout, binds the ad view
 * and title with ButterKnife, and builds an ad request carrying the user's consent values. The
 * request then goes to the ad view. Results come back through SplashAdListener, which updates the
 * title and forwards events to the optional AdvertListener.
 */
package pl.privozo.sport.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.lordator.android.privacy.internal.ConsentData;
import pl.lordator.lib.splash.ad.AdView;
import pl.lordator.lib.sponsoring.ConsentParams;
import pl.lordator.lib.splash.ad.request.AdRequestBuilder;

import tv.ekstraklasa.R;

public class SplashAd extends LinearLayout {

    @BindView(R.id.adView) AdView adView;
    @BindView(R.id.advertTitle) TextView advertTitle;

    AdvertListener advertListener;

    public SplashAd(Context context, ConsentData consentData) {
        super(context);

        loadAd(consentData);
    }

    /**
     * The inflation constructors load nothing and bind no views; initialize(consentData) must be
     * called before adView or advertTitle are usable.
     */
    public SplashAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize(ConsentData consentData) {
        this.loadAd(consentData);
    }

    private void loadAd(ConsentData consentData) {
        inflate(getContext(), R.layout.splash_add_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        // Binding has to follow inflate, because the ids are looked up among the children that
        // inflate just added.
        ButterKnife.bind(this);

        // The three consent values are read from consentData and passed into the request in this
        // order.
        ConsentParams consentParams = new ConsentParams(consentData.getAdpConsent(), consentData.getEuConsent(), consentData.getPubConsent());
        AdRequestBuilder adRequest = new AdRequestBuilder("AD_APP_ID", "splash", "1.8", consentParams);
        adRequest.setSlot("splash");
        adView.initialize(adRequest);
        // Callbacks read advertListener when they fire, so setAdvertListener can be called after
        // loading starts. Until then, events only update this view.
        adView.setAdViewListener(new SplashAdListener(this));
    }

    public void setAdvertListener(AdvertListener advertListener) {
        this.advertListener = advertListener;
    }
}
