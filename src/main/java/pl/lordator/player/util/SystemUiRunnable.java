/*
 * Applies the stored flags to the controller's view, doing nothing once release has nulled the
 * view, even if the change was already posted.
 */
package pl.lordator.player.util;

final class SystemUiRunnable implements Runnable {

    final SystemUiController controller;
    final int visibility;

    SystemUiRunnable(SystemUiController controller, int visibility) {
        this.controller = controller;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        if (controller.view != null) {
            controller.view.setSystemUiVisibility(visibility);
        }
    }
}
