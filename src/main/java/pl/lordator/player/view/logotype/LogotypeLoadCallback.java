/*
 * Carries a finished logotype image load back to the license view: on success it resizes the view
 * to the license view's width, passing the loaded bitmap's width as the stored size, then
 * registers the view with the timeline; on failure it clears the view's image.
 */
package pl.lordator.player.view.logotype;

import pl.lordator.player.logo.LogoOverlay;
import pl.lordator.player.util.image.BitmapListener;

final class LogotypeLoadCallback implements BitmapListener
{
    final LicenseView licenseView;
    final LogotypeView logotypeView;
    final LogoOverlay logotype;

    LogotypeLoadCallback(LicenseView licenseView, LogotypeView logotypeView, LogoOverlay logotype)
    {
        this.licenseView = licenseView;
        this.logotypeView = logotypeView;
        this.logotype = logotype;
    }

    @Override
    public final void onSuccess(int width, int height)
    {
        if (licenseView.timeline != null)
        {
            logotypeView.resize(licenseView.getWidth(), width);
            licenseView.timeline.add(logotype, logotypeView);
        }
    }

    @Override
    public final void onError()
    {
        if (logotypeView != null)
        {
            logotypeView.release();
        }
    }
}
