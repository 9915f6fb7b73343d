package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the ad code's tasks on the main thread or on a shared worker pool. */
public final class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private TaskRunner() {
    }

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task on a worker thread. */
    public static void execute(Runnable task) {
        execute(task, true);
    }

    /** Runs the task on a worker thread; unless {@code async}, a task asked for off the main thread runs at once. */
    public static void execute(Runnable task, boolean async) {
        if (task == null) return;
        if (!async && !onMainThread()) {
            runSafely(task);
        } else {
            WORKERS.execute(() -> runSafely(task));
        }
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(() -> execute(task), delayMillis);
    }

    public static void run(Runnable task) {
        execute(task);
    }

    public static void run(Runnable task, boolean async) {
        execute(task, async);
    }

    public static void runAsync(Runnable task, boolean async) {
        execute(task, async);
    }

    public static void runOnWorkerThread(Runnable task) {
        execute(task);
    }

    /** Runs the task on the main thread (at once when already there). */
    public static void runOnMainThread(Runnable task) {
        if (task == null) return;
        if (onMainThread()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runInUiThread(Runnable task) {
        runOnMainThread(task);
    }

    /** Queues the task on the main thread. */
    public static void post(Runnable task) {
        if (task != null) MAIN.post(task);
    }

    public static void postToMain(Runnable task) {
        runOnMainThread(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) MAIN.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        if (task != null) MAIN.removeCallbacks(task);
    }

    /** Runs the task here, logging what it throws instead of passing it on. */
    public static void runSafely(Runnable task) {
        if (task == null) return;
        try {
            task.run();
        } catch (Throwable t) {
            Logger2.e(null, String.valueOf(t));
        }
    }
}
