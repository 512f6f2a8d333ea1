package pl.lordator.player.task;

import pl.lordator.player.network.ErrorType;

/**
 * Hands a task's failure to its listener, if one is set; posted to the main thread.
 */
final class FailureNotifier implements Runnable {
    final BaseTask<?, ?> task;
    final ErrorType errorType;
    final String errorMsg;

    FailureNotifier(BaseTask<?, ?> task, ErrorType errorType, String errorMsg) {
        this.task = task;
        this.errorType = errorType;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        // The listener is read when this runs, not when posted. A listener cleared in between gets
        // no failure.
        if (task.listener != null) {
            task.listener.onFail(errorType, errorMsg);
        }
    }
}
