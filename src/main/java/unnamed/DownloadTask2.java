/*
 * start lets only one run go ahead at a time and hands download to DownloadManager2's threads.
 * download connects, streams into the temp file, and ends by pausing, completing or failing. post
 * and postTask queue each event on the main looper for whichever listener is set at that moment.
 * soFarBytes and totalBytes are written on the worker thread and read from other threads; record
 * copies them to the database on connect, at each progress report, on pause and on completion.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One file download made by {@link DownloadManager2}: fetches its url over HTTP into a ".tmp" file beside the
 * target path and moves it in place when done, telling its listeners on the main thread. A resumable task that
 * was paused goes on from the bytes it has (HTTP Range). Its id is its url's, and it keeps its record in the
 * {@link DownloadDatabase} of {@link FileDownloadEngine} as it goes.
 */
public final class DownloadTask2 {

    /**
     * Every listener event goes through this handler, so listeners run on the main thread
     * whichever worker thread ran the download.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int id;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String targetFilePath;
    private DownloadListener2 listener;
    private DownloadTaskListener taskListener;
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private long progressInterval = 300;
    private boolean resumable;
    /**
     * These fields are volatile because the worker thread writes them while other threads read
     * them or set pauseRequested.
     */
    private volatile boolean running;
    private volatile boolean pauseRequested;
    private volatile long soFarBytes;
    private volatile long totalBytes;

    DownloadTask2(String url) {
        this.url = url;
        // Tasks for the same url share an id and so share one database row; a null url gets id 0.
        this.id = url == null ? 0 : url.hashCode();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public boolean isRunning() {
        return running;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public DownloadTask2 setTargetPath(String path) {
        this.targetFilePath = path;
        return this;
    }

    /** The file to download to: a bare name goes to the download folder of {@link FileDownloadEngine}. */
    public DownloadTask2 setPath(String path) {
        File file = new File(path);
        // For example, "a.mp4" becomes a.mp4 inside the engine's directory, while an absolute path
        // is kept as given.
        return setTargetPath(file.isAbsolute() ? path : new File(FileDownloadEngine.getInstance().getDirectory(), path).getPath());
    }

    public DownloadTask2 setListener(DownloadTaskListener listener) {
        this.taskListener = listener;
        return this;
    }

    public DownloadTask2 setListener(DownloadListener2 listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask2 addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public DownloadTask2 setConnectTimeout(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    public DownloadTask2 setReadTimeout(int millis) {
        this.readTimeout = millis;
        return this;
    }

    public DownloadTask2 setProgressInterval(int millis) {
        this.progressInterval = millis;
        return this;
    }

    public DownloadTask2 setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    /** Starts the download on the manager's threads, unless it runs already. */
    public void start() {
        // Checking and setting running under the lock means racing start calls launch only one
        // download. Clearing pauseRequested keeps an earlier pause from stopping the new run.
        synchronized (this) {
            if (running) return;
            running = true;
            pauseRequested = false;
        }
        postTask(l -> l.onPending(this, soFarBytes, totalBytes));
        DownloadManager2.getInstance().run(this::download);
    }

    /** Stops a running download; the listener hears onPause with the bytes it has. */
    public void pause() {
        // A pause takes effect only when the next chunk arrives in the read loop, so the
        // connection and start events may still happen first.
        pauseRequested = true;
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            postTask(l -> l.onStarted(this));
            if (url == null || url.isEmpty() || targetFilePath == null) {
                throw new IOException("no url or target path");
            }
            File target = new File(targetFilePath);
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            File temp = new File(target.getAbsolutePath() + ".tmp");
            // Only a resumable task with a leftover temp file resumes; for example, a 4096-byte
            // .tmp file sends the request "bytes=4096-".
            long offset = resumable && temp.exists() ? temp.length() : 0;

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && !header.getKey().isEmpty()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (offset > 0) connection.setRequestProperty("Range", "bytes=" + offset + "-");
            int code = connection.getResponseCode();
            // A 200 means the server ignored the Range and is sending the whole file, so the
            // offset drops to 0 and the temp file is overwritten.
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            long length = connection.getContentLengthLong();
            soFarBytes = offset;
            // An unknown length (-1) keeps the total at -1; otherwise, for example, offset 4096
            // plus 10000 bytes gives a total of 14096.
            totalBytes = length < 0 ? -1 : offset + length;
            final long ranges = code == HttpURLConnection.HTTP_PARTIAL ? 1 : 0;
            postTask(l -> l.onConnected(this, totalBytes, ranges));
            record();
            post(l -> l.onStart(this, toInt(soFarBytes), toInt(totalBytes)));
            if (offset > 0) post(l -> l.onResume(this, toInt(soFarBytes), toInt(totalBytes)));

            long lastReport = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, offset > 0)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // The check comes after a read, so the chunk just read is not written. The
                    // temp file then ends exactly at soFarBytes, which is where the next resume's
                    // Range starts.
                    if (pauseRequested) {
                        // running is cleared before the events are posted, so a listener may call
                        // start again from onPause.
                        running = false;
                        record();
                        post(l -> l.onPause(this, toInt(soFarBytes), toInt(totalBytes)));
                        postTask(l -> l.onPaused(this));
                        return;
                    }
                    out.write(buffer, 0, count);
                    soFarBytes += count;
                    long now = System.currentTimeMillis();
                    // lastReport starts at 0, so the first chunk always reports; after that,
                    // progressInterval ms must pass between reports.
                    if (now - lastReport >= progressInterval) {
                        lastReport = now;
                        // The count is copied here so the posted events carry this moment's value.
                        final long done = soFarBytes;
                        record();
                        post(l -> l.onProgress(this, toInt(done), toInt(totalBytes)));
                        postTask(l -> l.onProgress(this, done, totalBytes));
                    }
                }
            }
            // This reads as (exists && !delete) || !rename: an old target is removed first, and if
            // either step fails the download fails with the temp file left in place.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move the download to " + targetFilePath);
            }
            totalBytes = soFarBytes;
            running = false;
            record();
            // A last progress event at full size comes before onComplete, because throttling may
            // have skipped the final report.
            post(l -> {
                l.onProgress(this, toInt(soFarBytes), toInt(totalBytes));
                l.onComplete(this);
            });
            postTask(l -> {
                l.onProgress(this, soFarBytes, totalBytes);
                l.onCompleted(this);
            });
        } catch (Throwable e) {
            // The temp file stays, so a resumable task can go on from it; record is not called, so
            // the database keeps the last reported bytes.
            running = false;
            post(l -> l.onError(this, e));
            postTask(l -> l.onError(this, e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private interface Event {
        void send(DownloadListener2 listener);
    }

    private void post(Event event) {
        // The listener is read at posting time; if none is set, the event is dropped.
        final DownloadListener2 l = listener;
        if (l != null) MAIN.post(() -> event.send(l));
    }

    private interface TaskEvent {
        void send(DownloadTaskListener listener);
    }

    private void postTask(TaskEvent event) {
        final DownloadTaskListener l = taskListener;
        if (l != null) MAIN.post(() -> event.send(l));
    }

    /** Keeps the bytes so far and the total in the download records. */
    private void record() {
        FileDownloadEngine.getInstance().getDatabase().saveModel(id, url, targetFilePath, soFarBytes, totalBytes);
    }

    private static int toInt(long value) {
        // Clamps values for the int-based DownloadListener2: 3,000,000,000 bytes reports as
        // Integer.MAX_VALUE, and -1 stays -1.
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }
}
