/*
 * Snapshots analytics details of the ad that an AdBreakController's manager is currently playing.
 * It records the id, format, creative id, ad server, pod position and count and duration, plus the
 * break's position and a caller-supplied pod number. Everything is read once in the constructor,
 * so a later ad in the break needs a new instance.
 */
package pl.lordator.player.media;

import android.text.TextUtils;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.lordator.ads.dfp.params.AdPosition;

public final class AdInfo implements pl.lordator.analytics.ad.AdInfo {

    private String adId;
    private String adFormat;
    private String creationId;

    private String serverId;
    private int adPosition;
    private int totalAds;

    private AdPosition videoRoll;
    private int blockNumber;
    private int duration;

    /**
     * Fields are filled step by step. A null controller sets only the block number, and a missing
     * manager or current ad also keeps the video roll. Strings that are never set stay null, and
     * ints stay zero.
     */
    public AdInfo(AdBreakController controller, int adPodNumber) {
        blockNumber = adPodNumber;

        if (controller == null) {
            return;
        }

        videoRoll = controller.getVideoRoll();

            if (controller.getAdsManager() == null || controller.getAdsManager().getCurrentAd() == null) {
                return;
            }

            final Ad currentAd = controller.getAdsManager().getCurrentAd();

            adId = currentAd.getAdId();

            // The cast truncates, so a duration of 15.9 is stored as 15.
            duration = (int) currentAd.getDuration();

            // Strips the video/ prefix, so video/mp4 is stored as mp4. Any other content type,
            // including null, is kept unchanged.
            if (currentAd.getContentType() != null && currentAd.getContentType().contains("video/")) {
                adFormat = currentAd.getContentType().replace("video/", "");
            } else {
                adFormat = currentAd.getContentType();
            }

            creationId = extractCreativeId(currentAd);

            // Prefers the ad's own system and falls back to the first wrapper system. With
            // neither, serverId stays null.
            if (currentAd.getAdSystem() != null) {
                serverId = currentAd.getAdSystem();
            }
            else if (currentAd.getAdWrapperSystems().length > 0) {
                serverId = currentAd.getAdWrapperSystems()[0];
            }

            if (currentAd.getAdPodInfo() != null) {
                final AdPodInfo adPodInfo = currentAd.getAdPodInfo();
                adPosition = adPodInfo.getAdPosition();
                totalAds = adPodInfo.getTotalAds();
            }
    }

    /**
     * Returns the text between CreativeId= and the next comma, and keeps the last match when there
     * are several. A title with CreativeId=12, followed later by CreativeId=34, yields 34. With no
     * match, or an empty title, the result is 0.
     */
    private static String extractCreativeId(Ad ad) {
        String creationId = "0";
        Pattern p = Pattern.compile("CreativeId=(.*?),");
        if (ad != null && !TextUtils.isEmpty(ad.getTitle())) {
            Matcher m = p.matcher(ad.getTitle());
            while (m.find()) {
                creationId = m.group(1);
            }
        }
        return creationId;
    }

    @Override
    public int getAdBlockPosition() {
        return blockNumber;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public String getCreationId() {
        return creationId;
    }

    @Override
    public int getAdPosition() {
        return adPosition;
    }

    public int getTotalAds() {
        return totalAds;
    }

    public AdPosition getVideoRoll() {
        return videoRoll;
    }

    @Override
    public String getServerId() {
        return serverId;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AdvertInfo{");
        sb.append("adId='").append(adId).append('\'');
        sb.append(", adFormatType='").append(adFormat).append('\'');
        sb.append(", adCreationId='").append(creationId).append('\'');
        sb.append(", adPosition=").append(adPosition);
        sb.append(", totalAds=").append(totalAds);
        sb.append(", videoRoll=").append(videoRoll);
        sb.append(", blockNumber=").append(blockNumber);
        sb.append(", length=").append(duration);
        sb.append(", getServerId=").append(serverId);
        sb.append('}');
        return sb.toString();
    }
}
