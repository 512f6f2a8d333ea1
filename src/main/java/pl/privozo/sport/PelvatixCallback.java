/*
 * Reacts to a success result from PelvatixClient by starting PelvatixNotificationService and then
 * monitoring, with a one-time category step on the first run.
 */
package pl.privozo.sport;

import android.content.Intent;

import pl.privozo.pelvatix.PelvatixClient;
import pl.privozo.pelvatix.ResultListener;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.PelvatixNotificationService;

final class PelvatixCallback implements ResultListener {

    final SportApplication application;

    PelvatixCallback(SportApplication application) {
        this.application = application;
    }

    @Override
    public final void success() {
        Intent intent = new Intent(application.getApplicationContext(), PelvatixNotificationService.class);

        application.startService(intent);

        // The first-run flag is cleared before selectAllCategories is called, so later successes
        // skip that call and go straight to startMonitoring.
        if (AppPreferences.getInstance().isPelvatixFirsRun()) {
            AppPreferences.getInstance().setPelvatixFirsRun(false);
            PelvatixClient.getInstance().selectAllCategories();
        }
        PelvatixClient.getInstance().startMonitoring();
    }

    @Override
    public final void error() {

    }
}
