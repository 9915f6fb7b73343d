/*
 * Static entry points that pass tasks to TaskRunner. Every one except the two-argument execute
 * goes to its shared worker pool. submit wraps the task in a FutureTask first, so the caller gets
 * a Future.
 */
package unnamed;

import java.util.concurrent.Future;

/** The ad code's background work: runs tasks on TaskRunner's worker pool. */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        TaskRunner.execute(task);
    }

    public static void execute(Runnable task, boolean async) {
        TaskRunner.execute(task, async);
    }

    public static void runAsync(Runnable task) {
        TaskRunner.execute(task);
    }

    public static void dispatch(Runnable task) {
        TaskRunner.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        // The result is fixed to null. get() returns once a worker has run the task, and rethrows
        // what the task threw inside an ExecutionException.
        java.util.concurrent.FutureTask<Object> future = new java.util.concurrent.FutureTask<>(task, null);
        TaskRunner.execute(future);
        return future;
    }
}
