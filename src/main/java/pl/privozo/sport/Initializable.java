package pl.privozo.sport;

/**
 * Callback run once the user's consents are settled.
 */

public interface Initializable {
    void initialize();
}
