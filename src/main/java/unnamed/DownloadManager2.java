package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes the app's file downloads ({@link DownloadTask2}) and runs them on its own threads; keeps each task
 * by id so that its progress can be asked for.
 */
public final class DownloadManager2 {

    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<Integer, DownloadTask2> tasks = new ConcurrentHashMap<>();

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    /** A new task downloading {@code url}; it runs once started. */
    public DownloadTask2 newTask(String url) {
        DownloadTask2 task = new DownloadTask2(url);
        tasks.put(task.getId(), task);
        return task;
    }

    public DownloadTask2 createTask(String url) {
        return newTask(url);
    }

    public long getSoFarBytes(int id) {
        DownloadTask2 task = tasks.get(id);
        return task == null ? 0 : task.getSoFarBytes();
    }

    public long getTotalBytes(int id) {
        DownloadTask2 task = tasks.get(id);
        return task == null ? 0 : task.getTotalBytes();
    }

    void run(Runnable job) {
        executor.execute(job);
    }
}
