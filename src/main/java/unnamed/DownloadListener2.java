package unnamed;

/**
 * Hears what a {@link DownloadTask2} does, on the main thread: it starts (bytes so far, total), makes progress,
 * is paused or cancelled, completes with its file in place, or fails. Each event is empty unless overridden.
 */
public abstract class DownloadListener2 {

    public void onStart(DownloadTask2 task, int soFarBytes, int totalBytes) {
    }

    public void onProgress(DownloadTask2 task, int soFarBytes, int totalBytes) {
    }

    public void onPause(DownloadTask2 task, int soFarBytes, int totalBytes) {
    }

    public void onCancel(DownloadTask2 task) {
    }

    public void onComplete(DownloadTask2 task) {
    }

    public void onError(DownloadTask2 task, Throwable e) {
    }
}
