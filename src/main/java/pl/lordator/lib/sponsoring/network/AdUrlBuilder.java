/*
 * Assembles the ad request URL as a query string from fixed site, area, version and consent
 * values, plus an optional slot, advertising id and custom parameters. build adds each parameter
 * only when its value is non-empty, except site, which is always added.
 */
package pl.lordator.lib.sponsoring.network;

import android.text.TextUtils;

import pl.lordator.lib.sponsoring.ConsentParams;

import java.util.Locale;
import java.util.Map;

public final class AdUrlBuilder {
    private final String site;
    private final String area;
    private final String appVersion;
    private final ConsentParams consent;
    /**
     * Default slot and keyword; setSlot can replace the slot.
     */
    private String slot = "flat-belkagorna";
    private String advertisementId;
    private String location;
    private String branding;
    private Map<String, String> customParams;
    private String keywords = "cs006r";


    public AdUrlBuilder(String site, String area, String appVersion, ConsentParams consent) {
        this.site = site;
        this.area = area;
        this.appVersion = appVersion;
        this.consent = consent;
    }

    /**
     * Each entry becomes "&kv" plus the key, so key "age" with value "30" adds "&kvage=30".
     * Entries with null or empty values are skipped, and the order follows the map's key
     * iteration.
     */
    private void appendCustomParams(StringBuilder b) {
        if(customParams == null || customParams.isEmpty()) return;
        for(String key: customParams.keySet()) {
            String value = customParams.get(key);
            if(!TextUtils.isEmpty(value))
                b.append("&kv").append(key).append('=').append(value);
        }
    }


    public final void setSlot(String slot) {
        this.slot = slot;
    }


    public final void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }


    public final String build() {
        StringBuilder b = new StringBuilder("https://csr.example/_s/csr-006/csr.json");
        b.append("?site=").append(site);
        if (!TextUtils.isEmpty(area))
            b.append("&area=").append(area);
        if (!TextUtils.isEmpty(slot))
            b.append("&slot0=").append(slot);
        if (!TextUtils.isEmpty(this.appVersion))
            b.append("&ver=").append(appVersion);
        // The same advertising id is sent under two parameter names, DI and ppid.
        if (!TextUtils.isEmpty(this.advertisementId)) {
            b.append("&DI=").append(advertisementId);
            b.append("&ppid=").append(advertisementId);
        }

        String key = keywords;
        // With both location and branding set, the keyword becomes branding, "_", the normalized
        // location, an encoded plus and the default keyword. For example, branding "b" and
        // location "Łódź" give "b_lodz%2Bcs006r".
        if (!TextUtils.isEmpty(this.location) && !TextUtils.isEmpty(this.branding)) {
            key = String.format("%s_%s%s%s", branding, normalize(this.location), "%2B", keywords);
        }
        if (! TextUtils.isEmpty(key)) {
            b.append("&kvkwrd=").append(key);
        }
        // consent must not be null, since its getters are called unconditionally here.
        if (!TextUtils.isEmpty(this.consent.getAdpconsent()))
            b.append("&adpconsent=").append(consent.getAdpconsent());
        if (!TextUtils.isEmpty(this.consent.getEuconsent()))
            b.append("&euconsent=").append(consent.getEuconsent());
        if (!TextUtils.isEmpty(this.consent.getPubconsent()))
            b.append("&pubconsent=").append(consent.getPubconsent());
        appendCustomParams(b);
        return b.toString();
    }


    /**
     * Lowercases with the default locale before folding, so uppercase Polish letters are folded
     * too. Spaces become underscores and commas and dots are removed: "Nowy Sącz, woj." becomes
     * "nowy_sacz_woj". The patterns are regular expressions, hence the escaped dot.
     */
    public static String normalize(String location) {
        return location.toLowerCase(Locale.getDefault())
            .replaceAll(" ", "_")
            .replaceAll("ą", "a")
            .replaceAll("ć", "c")
            .replaceAll("ę", "e")
            .replaceAll("ł", "l")
            .replaceAll("ń", "n")
            .replaceAll("ó", "o")
            .replaceAll("ś", "s")
            .replaceAll("ź", "z")
            .replaceAll("ż", "z")
            .replaceAll(",", "")
            .replaceAll("\\.", "");
    }


    @Override
    public final String toString() {
        return String.format(
                "AdUrlBuilder{" +
                    "site='%s'," +
                    " area='%s'," +
                    " slot='%s'," +
                    " advertisementId='%s'," +
                    " appVersion='%s'," +
                    " location='%s'," +
                    " branding='%s'," +
                    " consent param ='%s'}",
                this.site,
                this.area,
                this.slot,
                this.advertisementId,
                this.appVersion,
                this.location,
                this.branding,
                this.consent
        );
    }

    public final String getArea() {
        return area;
    }

}
