/*
 * Collects the ad container, error listener, ad player and progress provider into package-private
 * fields that the ImaAdsLoader constructor copies; unset fields stay null.
 */
package pl.lordator.player.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public final class ImaAdsLoaderBuilder {

    Context context;
    ViewGroup adContainer;
    AdErrorEvent.AdErrorListener errorListener;
    VideoAdPlayer adPlayer;
    ContentProgressProvider contentProgressProvider;

    public ImaAdsLoaderBuilder(Context context) {
        // Stores the application context of the given context rather than the context itself.
        this.context = context.getApplicationContext();
    }

    public final ImaAdsLoaderBuilder withAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
        return this;
    }

    public final ImaAdsLoaderBuilder withAdErrorListener(AdErrorEvent.AdErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /**
     * The player passed here is what requestAds attaches to each ad display container.
     */
    public final ImaAdsLoaderBuilder withAdPlayer(VideoAdPlayer playerController) {
        this.adPlayer = playerController;
        return this;
    }

    public final ImaAdsLoaderBuilder withContentProgressProvider(ContentProgressProvider provider) {
        this.contentProgressProvider = provider;
        return this;
    }

    /**
     * Each call creates a new loader; init must still be called on it before ads are requested.
     */
    public final ImaAdsLoader build() {
        return new ImaAdsLoader(this);
    }
}
