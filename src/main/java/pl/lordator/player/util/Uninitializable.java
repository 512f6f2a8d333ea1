package pl.lordator.player.util;

/**
 * Returns the instance to its uninitialized state.
 */
public interface Uninitializable {

    /**
     * Override to uninitialize the instance.
     */
    void uninitialize();
}
