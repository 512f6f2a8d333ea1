package pl.lordator.ads.dfp.params;

/**
 * Ad provider identified by its host or key string, which is also its toString.
 */
public enum AdProvider {

    /**
     * CSR provider.
     */
    CSR ("csr.privozo.pl"),

    /**
     * DoubleClick for Publishers provider.
     */
    DFP ("doubleclick.net"),

    /**
     * CKM provider.
     */
    CKM ("ckm");

    private final String key;

    AdProvider(String key) {
        this.key = key;
    }

    /**
     * Ads provider key
     * @return String, ads provider key
     */
    public final String getKey() {
        return key;
    }

    @Override
    public final String toString() {
        return getKey();
    }

}
