/*
 * Wraps the IMA AdsLoader: the constructor stores collaborators, init creates the SDK loader with
 * its settings and listeners, requestAds shows the ad container and sends an ad tag request, and
 * uninitialize hides the container again. init must run before requestAds, and before
 * contentComplete can reach the SDK loader. release hides the container, signals content
 * completion, detaches the listeners and drops its references.
 */
package pl.lordator.player.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.Locale;

import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;

public final class ImaAdsLoader implements Releasable, Uninitializable {

    private Context context;
    private ViewGroup adContainer;
    /**
     * Error listener from the builder, registered alongside the one passed to init.
     */
    private com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener defaultErrorListener;
    private VideoAdPlayer videoAdPlayer;
    private ContentProgressProvider contentProgressProvider;

    private com.google.ads.interactivemedia.v3.api.ImaSdkFactory sdkFactory;
    /**
     * Created by init; null before it and after release.
     */
    private AdsLoader adsLoader;
    private AdsLoader.AdsLoadedListener adsLoadedListener;
    private com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener adErrorListener;

    ImaAdsLoader(ImaAdsLoaderBuilder builder) {
        this.context = builder.context;
        this.adContainer = builder.adContainer;
        this.videoAdPlayer = builder.adPlayer;
        this.defaultErrorListener = builder.errorListener;
        this.contentProgressProvider = builder.contentProgressProvider;
        this.sdkFactory = ImaSdkFactory.getInstance();
    }

    public final void init(AdsLoader.AdsLoadedListener adsLoadedListener, com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener adErrorListener) {
        this.adsLoadedListener = adsLoadedListener;
        this.adErrorListener = adErrorListener;
        final ImaSdkFactory sdkFactory = this.sdkFactory;
        final Context context = this.context;
        com.google.ads.interactivemedia.v3.api.ImaSdkSettings settings = this.sdkFactory.createImaSdkSettings();
        // Ad UI language follows the device locale's language code.
        settings.setLanguage(Locale.getDefault().getLanguage());
        settings.setAutoPlayAdBreaks(false); // ad breaks are started by the player, not automatically
        this.adsLoader = sdkFactory.createAdsLoader(context, settings);
        this.adsLoader.addAdErrorListener(defaultErrorListener);
        this.adsLoader.addAdErrorListener(adErrorListener);
        // Both error listeners are added, so each SDK error reaches the builder's handler and the
        // init caller's.
        this.adsLoader.addAdsLoadedListener(adsLoadedListener);
    }

    public void requestAds(String adTagUrl) {
        // The container is made visible for every request and hidden again by uninitialize.
        adContainer.setVisibility(View.VISIBLE);
        AdDisplayContainer adDisplayContainer = sdkFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(adContainer);
        // Ties the display container to the VideoAdPlayer, so the SDK plays ad media through it.
        adDisplayContainer.setPlayer(videoAdPlayer);

        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        request.setAdDisplayContainer(adDisplayContainer);
        // The SDK reads the content position from the provider given by the builder.
        request.setContentProgressProvider(contentProgressProvider);

        adsLoader.requestAds(request);
    }

    @Override
    public void uninitialize() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // Hidden first, while adContainer is still set.
        uninitialize();
        // release references
        context = null;
        // The SDK loader is kept until after contentComplete runs, since that call checks it and
        // would otherwise do nothing.
        adContainer = null;
        videoAdPlayer = null;
        sdkFactory = null;
        // signal that the content is complete
        contentComplete();
        // remove listeners and release adLoader
        if (adsLoader != null) {
            // Detaches the same three listeners that init added.
            adsLoader.removeAdErrorListener(defaultErrorListener);
            adsLoader.removeAdErrorListener(adErrorListener);
            adsLoader.removeAdsLoadedListener(adsLoadedListener);
            adsLoader = null;
        }
    }

    public void contentComplete() {
        // Does nothing before init or after release.
        if (adsLoader != null) {
            adsLoader.contentComplete();
        }
    }
}
