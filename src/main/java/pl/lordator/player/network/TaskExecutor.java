/*
 * Runs a BaseTask either directly on the caller's thread or on a new thread. Both paths end in
 * task.execute().
 */
package pl.lordator.player.network;

import pl.lordator.player.task.BaseTask;

public final class TaskExecutor {

    public final void execute(BaseTask task) {
        // A task that reports itself async runs right here. Any other task is wrapped in
        // ExecuteTask and run on a freshly started thread.
        if (task.isAsync()) {
            this.executeAsync(task);
        } else {
            new Thread(new ExecuteTask(this, task)).start();
        }
    }

    protected final void executeAsync(BaseTask task) {
        task.execute();
    }

}
