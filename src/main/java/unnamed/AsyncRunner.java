package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its background runner: one thread of its own. */
public final class AsyncRunner {
    private AsyncRunner() {
    }


    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void run(Runnable task) {
        EXECUTOR.execute(task);
    }
}
