/*
 * Called when a TimeoutTimer's three-second delay passes without cancel.
 */
package pl.lordator.lib.sponsoring.banner.cache;

public interface TimeoutListener
{
    void timeout();
}
