/*
 * Callbacks for the two timeouts that this package's timer tasks report.
 */
package pl.lordator.lib.splash.ad.loader;

public interface TimeoutListener
{
     void downloadDataTimeout();
     void displayBannerTimeout();
}
