/*
 * Posted after the license view changes size, it rescales every logotype view to the license
 * view's current width, reusing the height each view stored at its last resize.
 */
package pl.lordator.player.view.logotype;

final class LicenseResizeTask implements Runnable
{
    final LicenseView licenseView;

    LicenseResizeTask(LicenseView licenseView)
    {
        this.licenseView = licenseView;
    }

    @Override
    public final void run()
    {
        if (licenseView.logotypeViews != null)
        {
            for (LogotypeView logotypeView : licenseView.logotypeViews)
            {
                logotypeView.resize(licenseView.getWidth());
            }
        }
    }
}
