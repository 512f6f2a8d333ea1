/*
 * Sponsoring banner that builds its own ad request from consent data and registers itself as the
 * listener. It shows itself when content is ready and sets GONE on a load failure, so it takes no
 * layout space. A click opens the URL with an ACTION_VIEW intent.
 */
package pl.privozo.sport.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import pl.lordator.android.privacy.internal.ConsentData;
import pl.lordator.lib.sponsoring.AdViewListener;
import pl.lordator.lib.sponsoring.ConsentParams;
import pl.lordator.lib.sponsoring.SponsoringBannerView;
import pl.lordator.lib.sponsoring.network.AdUrlBuilder;

public class SponsoringAd extends SponsoringBannerView implements AdViewListener {

    public SponsoringAd(Context context, ConsentData consentData) {
        super(context);

        this.initializeAd(consentData);
    }

    /**
     * The XML constructors start no request; initializeAd must be called with consent data for
     * anything to load.
     */
    public SponsoringAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SponsoringAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initializeAd(ConsentData consentData) {
        ConsentParams consentParams = new ConsentParams(consentData.getAdpConsent(), consentData.getEuConsent(), consentData.getPubConsent());
        AdUrlBuilder adRequest = new AdUrlBuilder("AD_APP_ID", "sponsoring", "1.8", consentParams);
        adRequest.setSlot("flat-belkagorna");

        // Registering before initialize means every callback from this load reaches this view.
        this.setAdViewListener(this);

        this.initialize(adRequest);
    }

    @Override
    public void onAdClick(String clickUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        getContext().startActivity(intent);
    }

    @Override
    public void onReadyToDisplay(String adContent) {
        // Visibility changes only here and in onLoadFail; before either fires, it stays as the
        // layout or base class set it.
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFail(Exception e) {
        this.setVisibility(View.GONE);
    }
}
