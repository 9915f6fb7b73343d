/*
 * Saves a bitmap or a media file into the shared DCIM area, in a folder named after the app's
 * package. Below Android Q the data goes straight to a file on public external storage, and
 * MediaScannerConnection is asked to index it. From Q on, a MediaStore row is inserted from
 * ContentValues and the bytes are written through the ContentResolver to the returned Uri. The row
 * is then updated with a single value of 0; for images the insert had set that value to 1.
 * saveBitmapFromPath decodes a path and then calls saveBitmap, while saveFile sends files to the
 * video collection on Q and later.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaSaver {
    /**
     * Tag used by every Log.d call in this class.
     */
    private static final String LOG_TAG = StringDecoder.decodeString("");


    private static void copyToUri(Context context, ContentResolver resolver, File sourceFile, Uri targetUri) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            // 使用Java NIO拷贝，完成后删除源文件
            OutputStream outputStream = resolver.openOutputStream(targetUri);
            // The copy happens only when both the device and the app's targetSdkVersion are Q or
            // newer. Otherwise nothing is written and the source file stays where it is.
            Files.copy(sourceFile.toPath(), outputStream);
            outputStream.close();
            // The caller's file is deleted once its bytes are in the MediaStore entry, so the path
            // is gone after a successful copy.
            sourceFile.delete();
        }
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        // A null bitmap, such as one from a failed decode in saveBitmapFromPath, returns false
        // without touching storage.
        if (bitmap == null) return false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapLegacy(context, bitmap);
        } else {
            return saveBitmapScoped(context, bitmap);
        }
    }

    private static boolean saveBitmapLegacy(Context context, Bitmap bitmap) {
        boolean result = false;
        File picturesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        // Despite its name this is the output file: DCIM/<package>/<current millis> plus a decoded
        // suffix, so each call gets a new name from the clock.
        File appDir = new File(picturesDir, context.getPackageName() + File.separator + System.currentTimeMillis() + StringDecoder.decodeString(""));
        OutputStream outputStream = null;
        try {
            if (!appDir.exists()) {
                // Parent directories are created first because createNewFile throws when the
                // package folder does not exist yet.
                appDir.getParentFile().mkdirs();
                appDir.createNewFile();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(appDir));
            // Writes JPEG at quality 100; result holds the flag that compress returns.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            if (!bitmap.isRecycled()) {
                // The bitmap is recycled after writing, so callers must not draw or reuse it after
                // this call.
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The scan is requested after the finally block has closed the stream; its callback only
        // logs the indexed path and Uri.
        MediaScannerConnection.scanFile(context, new String[]{appDir.getAbsolutePath()},
                new String[]{StringDecoder.decodeString("")},
                (path, uri) -> {
                    Log.d(LOG_TAG, StringDecoder.decodeString("") + path + " " + uri);
                });
        return result;
    }

    public static boolean saveFile(Context context, String fromPath) {
        Log.d(LOG_TAG, StringDecoder.decodeString("") + fromPath + StringDecoder.decodeString(""));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyFileLegacy(context, fromPath);
        } else {
            return saveVideoScoped(context, fromPath);
        }
    }

    private static boolean copyFileLegacy(Context context, String fromPath) {
        boolean result = false;
        File picturesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File srcFile = new File(fromPath);
        // The copy keeps the source file's name under DCIM/<package>, so a file there with the
        // same name is overwritten.
        File appDir = new File(picturesDir, context.getPackageName() + File.separator + srcFile.getName());
        FileInputStream fis = null;
        BufferedOutputStream outputStream = null;
        try {
            fis = new FileInputStream(srcFile);
            appDir.getParentFile().mkdirs();
            outputStream = new BufferedOutputStream(new FileOutputStream(appDir));
            final byte[] buffer = new byte[1024];
            int i;
            // Copies in chunks of 1024 bytes until read returns -1 at the end of the stream.
            while ((i = fis.read(buffer)) > 0) {
                outputStream.write(buffer, 0, i);
            }
            MediaScannerConnection.scanFile(context, new String[]{appDir.getAbsolutePath()},
                    new String[]{StringDecoder.decodeString("")},
                    (path, uri) -> {
                        Log.d(LOG_TAG, StringDecoder.decodeString("") + path + " " + uri);
                    });
            // Set only when opening, copying and the scan request all finished without an
            // exception; any exception, including a missing source, gives false.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static ContentValues createVideoValues(Context context, File sourceFile, long currentTime) {
        ContentValues values = new ContentValues();

        // The folder entry, DCIM/<package>, is added only on Q and later; earlier versions get
        // just the name, type, time and size values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(StringDecoder.decodeString(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }

        values.put(StringDecoder.decodeString(""), sourceFile.getName());
        values.put(StringDecoder.decodeString(""), sourceFile.getName());
        values.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        // A single currentTime value is stored under three keys, so the timestamps match exactly.
        values.put(StringDecoder.decodeString(""), currentTime);
        values.put(StringDecoder.decodeString(""), currentTime);
        values.put(StringDecoder.decodeString(""), currentTime);
        // File.length returns 0 for a file that does not exist, so a missing source still yields a
        // row with size 0.
        values.put(StringDecoder.decodeString(""), sourceFile.length());
        return values;
    }

    public static boolean saveBitmapFromPath(Context context, String fromPath) {
        Log.d(LOG_TAG, StringDecoder.decodeString("") + fromPath + StringDecoder.decodeString(""));
        try {
            // decodeFile returns null for an unreadable or non-image path, and saveBitmap turns
            // that into false.
            Bitmap bitmap = BitmapFactory.decodeFile(fromPath);
            return saveBitmap(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveBitmapScoped(Context context, Bitmap bitmap) {
        // When the storage state equals a decoded constant the external images collection is used;
        // otherwise the internal one is used.
        Uri imageUri = Environment.getExternalStorageState().equals(StringDecoder.decodeString(""))
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        ContentValues values = createImageValues(context);
        Uri uri = context.getContentResolver().insert(imageUri, values);
        // A null Uri means the insert was refused, so nothing has been written yet.
        if (uri == null) {
            return false;
        }
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The insert values are cleared so that the update sends only the single value reset
            // to 0.
            values.clear();
            values.put(StringDecoder.decodeString(""), 0);
            context.getContentResolver().update(uri, values, null, null);
            return true;
        } catch (Exception e) {
            // The inserted row is deleted on failure, so no partly written entry is left behind.
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static ContentValues createImageValues(Context context) {
        ContentValues values = new ContentValues();
        // The display name is the current time in milliseconds plus a decoded suffix.
        values.put(StringDecoder.decodeString(""),
                System.currentTimeMillis() + StringDecoder.decodeString(""));
        values.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        values.put(StringDecoder.decodeString(""),
                Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        // Set to 1 here; saveBitmapScoped resets it to 0 after the JPEG has been written.
        values.put(StringDecoder.decodeString(""), 1);
        values.put(StringDecoder.decodeString(""), System.currentTimeMillis());
        values.put(StringDecoder.decodeString(""), System.currentTimeMillis());
        // These three timestamps come from separate clock reads and can differ by a millisecond.
        values.put(StringDecoder.decodeString(""), System.currentTimeMillis());

        return values;
    }

    private static boolean saveVideoScoped(Context context, String fromPath) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File sourceFile = new File(fromPath);
            // Uses the same storage-state test as saveBitmapScoped to choose between the external
            // and internal video collections.
            Uri sourceUri = Environment.getExternalStorageState().equals(StringDecoder.decodeString(""))
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            ContentValues values = createVideoValues(context, sourceFile, System.currentTimeMillis());

            // 插入媒体库记录
            Uri targetUri = resolver.insert(sourceUri, values);

            // Copies the file's bytes into the new entry and deletes the source, but only under
            // the SDK condition checked in copyToUri.
            copyToUri(context, resolver, sourceFile, targetUri);


            // 更新元数据状态
            values.clear();
            values.put(StringDecoder.decodeString(""), 0);
            // Only the single value of 0 is sent, because the values were cleared just before.
            context.getContentResolver().update(targetUri, values, null, null);
            // 通知媒体库更新
            context.sendBroadcast(new Intent(StringDecoder.decodeString(""), targetUri));

            // Reached only when the insert, copy, update and broadcast ran without throwing.
            return true;

        } catch (Exception e) {
            // Any exception, including an IOException from the copy, is printed and reported as
            // false.
            e.printStackTrace();
            return false;
        }
    }
}
