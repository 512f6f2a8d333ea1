/*
 * Immutable holder for three consent strings, exposed through getters and shown by toString; the
 * values are stored exactly as given, null included.
 */
package pl.lordator.lib.sponsoring;

/**
 * Class that enables to provide params for consent framework
 */
public final class ConsentParams {
    private final String adpconsent;
    private final String euconsent;
    private final String pubconsent;

    public ConsentParams(String adpconsent, String euconsent, String pubconsent) {
        this.adpconsent = adpconsent;
        this.euconsent = euconsent;
        this.pubconsent = pubconsent;
    }

    public final String getAdpconsent() {
        return adpconsent;
    }

    public final String getEuconsent() {
        return euconsent;
    }

    public final String getPubconsent() {
        return pubconsent;
    }

    @Override
    public final String toString() {
        // Each value is quoted, and a null field prints as 'null' through string concatenation.
        return "ConsentParams{" +
                "adpconsent='" + adpconsent + '\'' +
                ", euconsent='" + euconsent + '\'' +
                ", pubconsent='" + pubconsent + '\'' +
                '}';
    }
}
