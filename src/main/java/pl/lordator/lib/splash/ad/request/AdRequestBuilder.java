/*
 * Assembles the GET URL for the splash ad request from a fixed host and path, then site, area,
 * slot (defaulting to "splash") and version. After those come the optional advertising id, a fixed
 * keyword, each non-empty consent string and any extra key-value parameters. The constructor
 * rejects an empty site, area or version, and setSlot and setAdvertisementId must be called before
 * build to take effect.
 */
package pl.lordator.lib.splash.ad.request;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import pl.lordator.lib.sponsoring.ConsentParams;

public final class AdRequestBuilder {
    private final String site;
    private final String area;
    private final String version;
    private final ConsentParams consent;
    private String slot = "splash";
    private String advertisementId;
    private Map<String, String> extraParams;

    public AdRequestBuilder(String site, String area, String version, ConsentParams consent) {
        this.site = site;
        this.area = area;
        this.version = version;
        this.consent = consent;

        if (TextUtils.isEmpty(site) || TextUtils.isEmpty(area) || TextUtils.isEmpty(version)) {
            throw new IllegalArgumentException("Site, area and slot should not be empty");
        }
    }

    public final void setSlot(String slot) {
        this.slot = slot;
    }

    public final void setAdvertisementId(String id) {
        advertisementId = id;
    }

    public final String build() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder("https://csr.adserver.example/_s/csr-006/csr.json?");
        // site, area, slot and version are appended as given; only the advertising id below is
        // URL-encoded.
        sb.append("site=").append(site).append("&");
        sb.append("area=").append(area).append("&");
        sb.append("slot0=").append(slot).append("&");
        sb.append("ver=").append(version);

        // The same encoded id is sent under both DI and ppid; a null or empty id leaves both out.
        if (advertisementId != null && !TextUtils.isEmpty(advertisementId)) {
            sb.append("&DI=").append(URLEncoder.encode(advertisementId, "UTF-8"));
            sb.append("&ppid=").append(URLEncoder.encode(advertisementId, "UTF-8"));
        }

        sb.append("&kvkwrd=cs006r");

        // consent must be non-null here; each consent value is added only when it is non-empty.
        if (!TextUtils.isEmpty(consent.getAdpconsent())) {
            sb.append("&adpconsent=").append(consent.getAdpconsent());
        }
        if (!TextUtils.isEmpty(consent.getEuconsent())) {
            sb.append("&euconsent=").append(consent.getEuconsent());
        }

        if (!TextUtils.isEmpty(consent.getPubconsent())) {
            sb.append("&pubconsent=").append(consent.getPubconsent());
        }

        appendExtraParams(sb);

        return sb.toString();
    }

    private void appendExtraParams(StringBuilder sb) {
        if (extraParams != null && !extraParams.isEmpty()) {
            for (String extraParamKey : extraParams.keySet()) {
                String extraParamValue = extraParams.get(extraParamKey);
                if (!TextUtils.isEmpty(extraParamValue)) {
                    // Each entry becomes &kv followed by its key, so key "age" with value "30"
                    // yields "&kvage=30". Entries with null or empty values are skipped, and the
                    // order follows the map's key iteration.
                    sb.append("&kv").append(extraParamKey).append('=').append(extraParamValue);
                }
            }
        }
    }
}
