package unnamed;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where the app's file downloads ({@link DownloadTask2}) keep their files and records: the "download" folder of
 * the app's files, and the {@link DownloadDatabase}.
 */
public final class FileDownloadEngine {

    private static final FileDownloadEngine INSTANCE = new FileDownloadEngine();

    private DownloadDatabase database;

    private FileDownloadEngine() {
    }

    public static FileDownloadEngine getInstance() {
        return INSTANCE;
    }

    public synchronized DownloadDatabase getDatabase() {
        if (database == null) database = new DownloadDatabase(Utils.getApp());
        return database;
    }

    /** The folder that downloads given a bare file name go to. */
    File getDirectory() {
        return new File(Utils.getApp().getFilesDir(), "download");
    }
}
