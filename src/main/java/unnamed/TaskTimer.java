/*
 * Keeps one fixed-rate schedule at a time on a single-thread scheduler. schedule replaces any
 * running schedule. pause cancels it without interrupting a run in progress. resume restarts it
 * with the last task and period.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs a task at a fixed rate on a thread of its own; it can be paused and resumed. */
public class TaskTimer {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private Runnable task;
    private long period;
    private ScheduledFuture<?> future;

    public synchronized void schedule(Runnable task, long delayMillis, long periodMillis) {
        this.task = task;
        this.period = periodMillis;
        cancelFuture();
        future = executor.scheduleAtFixedRate(task, delayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void pause() {
        cancelFuture();
    }

    public synchronized void resume() {
        if (task != null && future == null) {
            // A resumed schedule waits one full period, not the first delay. For example, after
            // schedule(t, 0, 1000) and pause, resume first runs t 1000 ms later.
            future = executor.scheduleAtFixedRate(task, period, period, TimeUnit.MILLISECONDS);
        }
    }

    private void cancelFuture() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }
}
