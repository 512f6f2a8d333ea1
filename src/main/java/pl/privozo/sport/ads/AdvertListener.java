/*
 * Callbacks raised from SplashAd: onSuccess on completion, an empty ad or a failed download;
 * onAdClick on a click.
 */
package pl.privozo.sport.ads;

public interface AdvertListener {

    void onSuccess();

    void onAdClick();

}
