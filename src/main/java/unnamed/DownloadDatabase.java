package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the app's file downloads (SQLite): for each task id its bytes so far, its total and how many
 * connections fetch it, and for a download over several connections the segment of each. A {@link DownloadTask2}
 * keeps its record as it goes (it fetches over one connection), so that its progress is known before it has
 * connected again, in a later run too.
 */
public final class DownloadDatabase extends SQLiteOpenHelper {

    private static final String MODEL = "download_model";
    private static final String SEGMENT = "download_segment";

    DownloadDatabase(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + MODEL + " (id INTEGER PRIMARY KEY, url TEXT, path TEXT, so_far INTEGER,"
                + " total INTEGER, connection_count INTEGER)");
        db.execSQL("CREATE TABLE " + SEGMENT + " (task_id INTEGER, segment_index INTEGER, start_offset INTEGER,"
                + " current_offset INTEGER, PRIMARY KEY (task_id, segment_index))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The record of a task, or null if it has none. */
    public Model getModel(int id) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT so_far, total, connection_count FROM " + MODEL
                + " WHERE id = ?", new String[]{String.valueOf(id)})) {
            return c.moveToFirst() ? new Model(c.getLong(0), c.getLong(1), c.getInt(2)) : null;
        }
    }

    /** The segments of a task's connections, in order. */
    public List<DownloadSegment> getSegments(int id) {
        List<DownloadSegment> segments = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT start_offset, current_offset FROM " + SEGMENT
                + " WHERE task_id = ? ORDER BY segment_index", new String[]{String.valueOf(id)})) {
            while (c.moveToNext()) segments.add(new DownloadSegment(c.getLong(0), c.getLong(1)));
        }
        return segments;
    }

    /** Keeps what a task fetching over one connection has. */
    void saveModel(int id, String url, String path, long soFar, long total) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("url", url);
        values.put("path", path);
        values.put("so_far", soFar);
        values.put("total", total);
        values.put("connection_count", 1);
        getWritableDatabase().insertWithOnConflict(MODEL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** A download's record. */
    public static final class Model {
        public final long soFar;
        public final long total;
        public final int connectionCount;

        Model(long soFar, long total, int connectionCount) {
            this.soFar = soFar;
            this.total = total;
            this.connectionCount = connectionCount;
        }
    }
}
