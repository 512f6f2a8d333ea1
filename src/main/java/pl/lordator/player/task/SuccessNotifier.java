package pl.lordator.player.task;

/**
 * Hands a task's result to its listener, if one is set; posted to the main thread.
 */
final class SuccessNotifier<R> implements Runnable {
    final BaseTask<?, R> task;
    final R data;

    SuccessNotifier(BaseTask<?, R> task, R data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        // The listener is read at run time, so clearing it before this runs drops the result.
        if (task.listener != null) {
            task.listener.onSuccess(data);
        }
    }
}
