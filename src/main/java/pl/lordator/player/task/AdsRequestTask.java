/*
 * Requests ads from the IMA ads loader for a VAST URL and reports the resulting AdsManager through
 * BaseTask's callbacks. The loader answers later through listeners, so execute only starts the
 * request and isAsync returns true, which keeps BaseTask from treating the null return as a
 * result. onAdsManagerLoaded then feeds the manager to onResult, and onAdError goes to onFail.
 */
package pl.lordator.player.task;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener;
import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

import pl.lordator.player.ads.ImaAdsLoader;
import pl.lordator.player.network.ErrorType;
import pl.lordator.player.network.vast.VastUrlBuilder;

public final class AdsRequestTask extends BaseTask<VastUrlBuilder, AdsManager> implements AdErrorListener, AdsLoadedListener {

    private ImaAdsLoader adsLoader;

    public AdsRequestTask(final ImaAdsLoader adsLoader) {
        this.adsLoader = adsLoader;
        // Registers this task for both the loaded and the error callbacks before any request is
        // made.
        adsLoader.init(this, this);
    }

    @Override
    protected final AdsManager execute(final VastUrlBuilder input) {
        adsLoader.requestAds(input.getVastUrl());
        return null;
    }

    @Override
    public final void onAdsManagerLoaded(final AdsManagerLoadedEvent event) {
        onResult(event.getAdsManager());
    }

    @Override
    public final void onAdError(final AdErrorEvent event) {
        onFail(ErrorType.ADS_ERROR, event.getError().getMessage());
    }

    @Override
    public final boolean isAsync() {
        return true;
    }
}
