package unnamed;

/**
 * Hears what a {@link DownloadTask2} does, set with {@link DownloadTask2#setListener(DownloadTaskListener)}, on the
 * main thread: it waits to run (with the bytes it has), starts, is connected (file size, 1 if the server sends
 * ranges), makes progress, is paused, completes with its file in place, or fails.
 * (DownloadCallImpl imports it as unnamed.DownloadListener, the name the ad SDK's download listener holds here.)
 */
public interface DownloadTaskListener {

    void onPending(DownloadTask2 task, long soFarBytes, long totalBytes);

    void onStarted(DownloadTask2 task);

    void onConnected(DownloadTask2 task, long fileSize, long isRanges);

    void onProgress(DownloadTask2 task, long soFarBytes, long totalBytes);

    void onPaused(DownloadTask2 task);

    void onCompleted(DownloadTask2 task);

    void onError(DownloadTask2 task, Throwable e);
}
