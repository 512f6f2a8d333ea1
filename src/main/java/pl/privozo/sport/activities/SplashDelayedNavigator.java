/*
 * Runnable that moves SplashActivity to the next screen when it runs.
 */
package pl.privozo.sport.activities;

final class SplashDelayedNavigator implements Runnable {
    final SplashActivity activity;

    SplashDelayedNavigator(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        this.activity.navigateToNextScreen();
    }
}
