/*
 * Immutable holder for three consent strings. Null inputs are stored as empty strings, so no
 * getter ever returns null.
 */
package pl.lordator.android.privacy.internal;

public class ConsentData {
    private String pubConsent;
    private String adpConsent;
    private String euConsent;

    public ConsentData(String pubConsent, String adpConsent, String euConsent) {
        this.pubConsent = pubConsent == null ? "" : pubConsent;
        this.adpConsent = adpConsent == null ? "" : adpConsent;
        this.euConsent = euConsent == null ? "" : euConsent;
    }

    public String getAdpConsent() {
        return adpConsent;
    }

    public String getPubConsent() {
        return pubConsent;
    }

    public String getEuConsent() {
        return euConsent;
    }
}
