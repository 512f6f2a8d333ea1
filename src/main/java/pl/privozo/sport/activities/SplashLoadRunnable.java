/*
 * Runnable that starts SplashActivity's discipline loading when it runs.
 */
package pl.privozo.sport.activities;

final class SplashLoadRunnable implements Runnable {
    final SplashActivity activity;

    SplashLoadRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        this.activity.loadDisciplines();
    }
}
