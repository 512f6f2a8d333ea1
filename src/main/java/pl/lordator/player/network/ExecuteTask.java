/*
 * Runnable that calls TaskExecutor.executeAsync on whichever thread runs it. TaskExecutor starts
 * it on a new Thread.
 */
package pl.lordator.player.network;

import pl.lordator.player.task.BaseTask;

final class ExecuteTask implements Runnable {

    final TaskExecutor executor;
    final BaseTask task;

    ExecuteTask(TaskExecutor executor, BaseTask task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public final void run() {
        this.executor.executeAsync(this.task);
    }
}
