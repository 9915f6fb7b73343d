package unnamed;

import android.content.Context;

import java.io.File;

/** The files the SDK core keeps for its ad strategies, one per key, in the app's files folder. */
public final class AdFileManager {
    private static final AdFileManager INSTANCE = new AdFileManager();

    private AdFileManager() {
    }

    public static AdFileManager getInstance() {
        return INSTANCE;
    }

    private File dir() {
        Context context = AppCore.getAppContext();
        return context == null ? null : new File(context.getFilesDir(), "ad_files");
    }

    /** The path of the key's file, or null when there is none. */
    public String getExistingFile(String key) {
        File dir = dir();
        if (dir == null || key == null) return null;
        File file = new File(dir, key);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
