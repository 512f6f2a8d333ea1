package pl.lordator.player.util;

/**
 * Frees held resources; callers should not use the object afterwards.
 */
public interface Releasable {

    /**
     * Override to release any allocated resources
     */
    void release();
}
