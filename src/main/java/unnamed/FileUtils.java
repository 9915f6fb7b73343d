/*
 * Static helpers for files on Android: reading and writing text and bytes by path, under external
 * storage or through a MediaStore Uri; copying streams, files and assets; GZIP compression, zip
 * extraction, sizes, deletion and path-string parsing. Helpers chain into one another rather than
 * repeat work: the external-text writers funnel into writeExternalFileText2, the Uri reader and
 * writer go through queryOrInsertFileUri, copyFileStreamed goes through writeStreamToFile, and the
 * two size methods recurse into each other. The only shared state is three static strings from
 * StringDecoderFacade, decoded once at class load. Nearly every method times itself and prints the
 * elapsed milliseconds only when they exceed a long literal, which leaves its result untouched.
 * Most failures are caught and printed, then reported as null, an empty string or false rather
 * than thrown.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
    /**
     * readExternalText and writeExternalFileText2 place this on both sides of a second fixed
     * folder name when building a path under external storage, so for the same fileName the two
     * methods address the same file.
     */
    public static final String storagePathPart = StringDecoderFacade.decodeString("");
    public static final String defaultText = StringDecoderFacade.decodeString("");
    /**
     * isNotDefaultName is the one method that compares against this value.
     */
    private static String defaultName = StringDecoderFacade.decodeString("");

    //记录文件夹下面的所有文件的路径，文件夹不存在时返回null
    public static ArrayList<String> listFilePaths(String folderPath) {
        // Timing wrap repeated through this class: the start time is taken first and, before each
        // return, the elapsed milliseconds are printed only if they exceed the long literal in the
        // check, so the printing does not change what the method returns.
        long methodStart = System.currentTimeMillis();
        ArrayList<String> pathList = new ArrayList<>();
        try {
            File folder = new File(folderPath);
            // A missing path and a path naming a regular file both give null, while an existing
            // empty folder gives an empty list, so a caller can tell the two cases apart.
            if (!folder.exists() || !folder.isDirectory()) {
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1752222039203L) {
                    System.out.println((methodEnd - methodStart) + "");
                }
                return null;
            }
            // If listFiles returns null, reading its length throws; the catch prints the exception
            // and the method returns the list filled so far, which is empty, rather than null.
            File[] files = folder.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                //判断是否为文件
                if (file.isFile()) {
                    // Subfolders are neither listed nor entered: only regular files directly
                    // inside the folder are kept, each as an absolute path, in whatever order
                    // listFiles gives, which File does not promise to sort.
                    pathList.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return pathList;
    }
    //判断assets中的文件是否存在，并记录日志
    public static boolean assetExists(Context context, String assetPath) {
        long methodStart = System.currentTimeMillis();
        boolean exists;
        // Existence is judged by whether open succeeds: a missing asset makes open throw, and the
        // outer catch turns that into false. The opened stream only proves the asset is there and
        // is closed straight away.
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = null;
            // With a null AssetManager nothing is opened, is stays null, and exists is still set
            // to true.
            if (assetManager != null) {
                is = assetManager.open(assetPath);
            }
            exists = true;
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exists = false;
        }
        // Written for both outcomes, this log line carries the asset path but not the result.
        Log.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + assetPath);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return exists;
    }
    //查询文件对应的Uri，不存在时插入一条新记录
    public static Uri queryOrInsertFileUri(Context context, String filename) {
        long methodStart = System.currentTimeMillis();
        Cursor cursor = null;
        ContentResolver resolver = context.getContentResolver();
        int sdkVersion = Build.VERSION.SDK_INT;
        Uri uri = null;
        // Q and later use one collection Uri, older releases another; whichever is picked is used
        // both for the lookup and, on a miss, for the insert, so a later call with the same name
        // finds the row this call inserted.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            uri = MediaStore.Files.getContentUri(StringDecoderFacade.decodeString(""));
        } else {
            uri = MediaStore.Files.getContentUri(StringDecoderFacade.decodeString(""));
        }
        try {
            // Two projected columns and a selection whose single placeholder is bound to filename,
            // so rows are matched on that value; only the first matching row is used.
            cursor = resolver.query(uri,
                    new String[]{StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")},
                    StringDecoderFacade.decodeString(""),
                    new String[]{filename}, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The id of the first match is appended to the collection Uri of the same release
                // branch, which addresses that one file.
                long id = cursor.getLong(cursor.getColumnIndex(StringDecoderFacade.decodeString("")));

                if (sdkVersion >= Build.VERSION_CODES.Q) {
                    Uri uri1 = MediaStore.Files.getContentUri(StringDecoderFacade.decodeString(""), id);
                    return uri1;
                } else {
                    Uri uri2 = MediaStore.Files.getContentUri(StringDecoderFacade.decodeString(""), id);
                    return uri2;
                }
            } else {
                // No match: a new entry is inserted holding filename, a second fixed value, and a
                // relative folder made of DIRECTORY_DOCUMENTS, a separator and a fixed folder
                // name. ContentResolver.insert may itself return null, and that null is passed on.
                ContentValues values = new ContentValues();
                values.put(StringDecoderFacade.decodeString(""), filename);
                values.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));

                // 29 is the API level of Build.VERSION_CODES.Q, the same split as the checks
                // above.
                if (sdkVersion >= 29) {
                    values.put(StringDecoderFacade.decodeString(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoderFacade.decodeString(""));
                } else {
                    values.put(StringDecoderFacade.decodeString(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringDecoderFacade.decodeString(""));
                }
                Uri insert = resolver.insert(uri, values);
                return insert;
            }

        } catch (Exception e) {
            // A failure in query or insert ends at the null return after this block; the finally
            // still closes the cursor and runs the timing check on each way out, including the
            // early returns.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039205L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }

        return null;
    }
    //读取外部存储中的文本文件
    public static String readExternalText(Context context, String fileName) {
        long methodStart = System.currentTimeMillis();
        FileInputStream in = null;

        try {
            // Path layout: external storage root, the shared separator part, a fixed folder name,
            // the separator part again, then fileName; writeExternalFileText2 builds the same
            // path.
            String strFilePath = Environment.getExternalStorageDirectory().getPath()
                    + storagePathPart + StringDecoderFacade.decodeString("")
                    + storagePathPart + fileName;

            File file = new File(strFilePath);
            File parentFile = file.getParentFile();
            // Reading makes missing parent folders as a side effect, even when the file itself is
            // absent.
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            // A missing or unreadable file skips to the empty-string return without an exception;
            // the context parameter is not used.
            if (file.canRead()) {
                in = new FileInputStream(file);
                // The buffer is sized from file.length(), cast to int, and filled by one read call
                // before being decoded as UTF-8.
                byte[] data = new byte[(int) file.length()];
                in.read(data);
                return new String(data, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039205L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }

        // Reached for an unreadable file and after an IOException, so an empty result can also
        // mean the read failed.
        return "";
    }
    //计算文件夹大小
    public static long calculateSize(File file) {
        long methodStart = System.currentTimeMillis();
        // A null filter lets every child through. calculateFilteredSize sums each child through
        // calculateSize, which passes null again, so a filter given to calculateFilteredSize
        // narrows only the top folder's direct children, not deeper levels.
        long returnValue = calculateFilteredSize(file, null);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return returnValue;
    }
    //读取外部存储中的文本文件
    public static String readExternalTextTimed(Context context, String fileName) {
        long methodStart = System.currentTimeMillis();
        // Plain pass-through to readExternalText with its own timing around the call.
        String ret = readExternalText(context, fileName);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039205L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return ret;
    }
    //写文本
    public static void writeTextToFile(String path, String text, boolean append) {
        long methodStart = System.currentTimeMillis();
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            // The result of mkdirs is not checked; if the folders cannot be made, createNewFile or
            // the FileWriter below throws an IOException, which is printed, and the call returns
            // normally.
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // append true adds text after the current content; false replaces the content.
            // FileWriter encodes with the platform default charset.
            FileWriter writer = new FileWriter(path, append);
            writer.write(text);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
    }
    //GZIP压缩
    public static byte[] gzipCompress(byte[] data) {
        long methodStart = System.currentTimeMillis();
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzip = null;
        try {
            bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            // For null data, write throws, the catch prints it, and closing still emits a complete
            // GZIP stream of no content, so those bytes are returned rather than null.
            gzip.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // gzip is closed before bos is read because closing finishes the compressor and writes
            // the GZIP trailer into bos; the bytes taken after the finally therefore form a
            // complete stream.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039204L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }
        // bos stays null only if its own constructor threw.
        return bos != null ? bos.toByteArray() : null;

    }
    //将前两个字节拼成一个int
    public static int readUnsignedShort(byte[] b) {
        long methodStart = System.currentTimeMillis();
        // Big-endian join of the first two bytes: for 0x1F and 0x8B this is 0x1F00 | 0x8B, that is
        // 7936 | 139 = 8075, the value decompressToString compares against. The array needs at
        // least two entries or an ArrayIndexOutOfBoundsException is thrown.
        int returnValue = b[0] << 8 | b[1] & 0xFF;
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return returnValue;
    }

    //复制文件，文件路径
    public static void copyFileByPath(String srcPath, String dstPath) {
        long methodStart = System.currentTimeMillis();
        File srcFile = new File(srcPath);
        //源文件不存在
        if (!srcFile.exists()) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return;
        }
        //判断目标文件是否存在
        File dstFile = new File(dstPath);
        // An empty destination and its parent folders are made first; if createNewFile throws, the
        // method returns without copying.
        if (!dstFile.exists()) {
            //创建目标文件的父目录
            dstFile.getParentFile().mkdirs();
            try {
                dstFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1752222039202L) {
                    System.out.println((methodEnd - methodStart) + "");
                }
                return;
            }
        }
        InputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new FileInputStream(srcFile);
            // FileOutputStream truncates an existing destination, so the copy replaces its
            // content.
            fos = new FileOutputStream(dstFile);
            byte[] buffer = new byte[4096];
            int len = 0;
            // Errors while copying are caught without printing and the method returns normally, so
            // a partly written destination is left as it is and the caller cannot tell.
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (Exception e) {
            }
            // Input and output are closed in separate try blocks, so a failure closing the input
            // does not keep the output from being flushed and closed.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }

    }
    //写文件
    private static boolean writeExternalFileText(Context context, String fileName, String strWrite, boolean append, String defaultText) {
        long methodStart = System.currentTimeMillis();
        // Timing wrapper around writeExternalFileText2; saveExternalText calls it in replace mode
        // and appendExternalText in append mode.
        boolean returnValue = writeExternalFileText2(context, fileName, strWrite, append, defaultText);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return returnValue;
    }
    //根据uri获取文件名
    private static String queryDisplayName(Context context, Uri uri) {
        // Reads one fixed column from the first row of the Uri's cursor, giving null when the
        // cursor is null or empty. There is no catch, so an exception from query reaches the
        // caller after finally closes the cursor. Its callers use the name only inside log lines.
        long methodStart = System.currentTimeMillis();
        String fileName = null;
        Cursor cursor = null;
        try {
            String[] projection = {StringDecoderFacade.decodeString("")};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(StringDecoderFacade.decodeString(""));
                fileName = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039205L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }
        return fileName;
    }
    //删除扩展名字
    public static String stripExtension(String filename) {
        long methodStart = System.currentTimeMillis();
        if (filename != null && filename.length() > 0) {
            // Cuts at the last occurrence of character code 46. A match at index 0 yields an empty
            // string; with no match the name comes back unchanged, as do null and empty input. The
            // upper-bound test holds for any index lastIndexOf finds.
            int i = filename.lastIndexOf(46);
            if (i > -1 && i < filename.length()) {
                String substring = filename.substring(0, i);
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1752222039204L) {
                    System.out.println((methodEnd - methodStart) + "");
                }
                return substring;
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return filename;
    }

    /**
     * Deletes one file with a fixed name inside dir, if present; the boolean from delete is
     * discarded, so a failed delete goes unreported.
     */
    public static void deleteFileIn(String dir) {
        long methodStart = System.currentTimeMillis();
        File file = new File(dir, StringDecoderFacade.decodeString(""));
        if (file.exists())
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
    }

    /**
     * Copies until read returns -1 and returns the byte count; the int total wraps once more than
     * Integer.MAX_VALUE bytes pass. Neither stream is closed or flushed here, so both stay owned
     * by the caller.
     */
    public static int copyStream(InputStream in, OutputStream out) throws IOException {
        long methodStart = System.currentTimeMillis();
        byte[] bUsing = new byte[4096];
        int totalBytes = 0;
        int readBytes = 0;
        while (-1 != (readBytes = in.read(bUsing))) {
            out.write(bUsing, 0, readBytes);
            totalBytes += readBytes;
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return totalBytes;
    }

    /**
     * Decodes the whole stream in the given charset through copyReaderToWriter. Closing inReader
     * in finally also closes the caller's stream. An unsupported encoding or a read error is
     * printed and gives null, not a partial string, since rString is set only after the copy ends.
     */
    public static String readStreamAsString(InputStream in, String encoding) {
        long methodStart = System.currentTimeMillis();
        InputStreamReader inReader = null;
        String rString = null;
        try {
            StringWriter stringWriter = new StringWriter();
            inReader = new InputStreamReader(in, encoding);
            copyReaderToWriter(inReader, stringWriter);
            rString = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inReader != null)
                    inReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }
        return rString;
    }

    /**
     * Copies an asset into a private app folder under its own name and returns the absolute path
     * of the copy.
     */
    public static String copyAssetToDir(Context context, String fileName) {
        long methodStart = System.currentTimeMillis();
        String retStr = null;
        InputStream inReader = null;
        FileOutputStream outStream = null;
        try {
            byte[] buffer = new byte[1024];
            int index = -1;
            inReader = context.getAssets().open(fileName);
            // The target path is made only after the asset opened, so a missing asset returns
            // null; if writing fails afterwards, the path is still returned and may name an
            // incomplete file.
            retStr = ensureInternalFile(context, fileName);
            outStream = new FileOutputStream(new File(retStr));
            while ((index = inReader.read(buffer)) != -1) {
                outStream.write(buffer, 0, index);
                outStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inReader != null) {
                    inReader.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }
        return retStr;

    }

    /**
     * Returns a File for fileName whose parent folders exist, creating the file when missing.
     */
    public static File ensureFile(String fileName, boolean overwrite) {
        long methodStart = System.currentTimeMillis();
        File file = new File(fileName);
        // overwrite false clears the way first: an existing file is deleted, otherwise a companion
        // file named fileName plus a fixed suffix is deleted if present. overwrite true keeps an
        // existing file and its content as they are.
        if (overwrite == false) {
            if (file.exists()) {
                file.delete();
            } else {
                File extraFile = new File(fileName + StringDecoderFacade.decodeString(""));
                if (extraFile.exists())
                    extraFile.delete();
            }
        }
        // After the clearing above, a missing file is created empty along with its parents; a
        // failure is printed and the File is still returned, so a caller opening it afterwards
        // meets its own exception instead.
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return file;
    }

    public static boolean deleteFile(String path) {
        long methodStart = System.currentTimeMillis();
        boolean bRet = false;
        // Null, empty and blank paths return false at once. File.delete removes a regular file or
        // an empty folder; a folder with contents stays and gives false, which clearDirectory
        // meets for non-empty subfolders.
        if (path != null && !"".equals(path.trim())) {
            File file = new File(path);
            if (file.exists()) {
                bRet = file.delete();
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return bRet;
    }

    /**
     * Writes text through a MediaStore Uri for fileName rather than a plain path.
     */
    private static boolean writeMediaStoreText(Context context, String fileName, String defaultText, boolean append, String text) {
        long methodStart = System.currentTimeMillis();
        // Looked up or inserted through queryOrInsertFileUri, so writing a name with no entry
        // creates one first; a null Uri means both failed and the write reports false.
        Uri uri = queryOrInsertFileUri(context, fileName);
        if (uri == null) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039204L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return false;
        }
        try {
            // Logging runs only when Logger3 reports it enabled, and then costs an extra
            // queryDisplayName query.
            if (Logger3.isLogEnabled()) {
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")
                        + queryDisplayName(context, uri) + StringDecoderFacade.decodeString("")
                        + uri.toString());
            }
            OutputStream os = null;
            FileChannel fileChannel = null;

            try {
                // The two branches open the Uri with different fixed mode strings. In append mode
                // the bytes written are defaultText with text added after it; otherwise
                // defaultText alone is written.
                if (append) {
                    os = context.getContentResolver().openOutputStream(uri, StringDecoderFacade.decodeString(""));
                    defaultText += text;
                } else {
                    os = context.getContentResolver().openOutputStream(uri, StringDecoderFacade.decodeString(""));
                }
                if (os != null) {
                    // The stream is cast to FileOutputStream to reach its channel; a stream of
                    // another class throws ClassCastException, which the IOException catch does
                    // not take, so it leaves this method.
                    fileChannel = ((FileOutputStream) os).getChannel();
                    if (!append) {
                        // Truncating to zero before writing means shorter new content leaves no
                        // tail of the old content.
                        fileChannel.truncate(0);
                    }
                    // getBytes uses the platform default charset, and one channel write is issued
                    // for the whole buffer.
                    ByteBuffer buffer = ByteBuffer.wrap(defaultText.getBytes());
                    fileChannel.write(buffer);
                    // The finally below closes the stream and then the channel before true is
                    // returned.
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            // Outer finally: the timing check runs on each exit of the write block, whether it
            // returns true, false or throws.
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039205L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }

        return false;
    }

    /**
     * Replaces file with everything left in input and reports true on success; input is not closed
     * here, so copyFileStreamed closes it itself.
     */
    public static boolean writeStreamToFile(InputStream input, File file) {
        long methodStart = System.currentTimeMillis();
        try {
            // An existing target is deleted first, so after a failure the old content is gone and
            // only what was written before the error remains.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4 * 1024];
                int read;
                // Loops while read returns 0 or more and stops at -1.
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            } finally {
                // flush, then sync forces the written bytes to the storage device before close; a
                // failing sync is ignored and does not turn the result to false.
                output.flush();
                try {
                    output.getFD().sync();
                } catch (IOException e) {
                    // ignore
                }
                output.close();
            }
        } catch (IOException e) {
            // Any IOException, from opening, writing or closing, gives false.
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return false;
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return true;
    }

    /**
     * Creates an empty file at filePath with its parent folders and reports whether it did so,
     * printing a fixed message for each outcome.
     */
    public static boolean createFileAndParents(String filePath, boolean bRemoveIfExist) {
        long methodStart = System.currentTimeMillis();
        File file = new File(filePath);
        // An existing entry blocks creation and returns false unless bRemoveIfExist is set, in
        // which case it is deleted first; the result of that delete is not checked.
        if (file.exists()) {
            if (!bRemoveIfExist) {
                System.out.println(StringDecoderFacade.decodeString("") + filePath + StringDecoderFacade.decodeString(""));
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1752222039202L) {
                    System.out.println((methodEnd - methodStart) + "");
                }
                return false;
            }
            file.delete();
        }
        // A path ending in the separator names a folder, so no file is made. This check comes
        // after the deletion above: for an existing empty folder "d/" with bRemoveIfExist true,
        // the folder is deleted and the method still returns false.
        if (filePath.endsWith(File.separator)) {
            System.out.println(StringDecoderFacade.decodeString("") + filePath + StringDecoderFacade.decodeString(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return false;
        }
        // Missing parent folders are made; mkdirs returning false ends the method with false.
        if (!file.getParentFile().exists()) {
            System.out.println(StringDecoderFacade.decodeString(""));
            if (!file.getParentFile().mkdirs()) {
                System.out.println(StringDecoderFacade.decodeString(""));
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1752222039202L) {
                    System.out.println((methodEnd - methodStart) + "");
                }
                return false;
            }
        }
        try {
            // createNewFile returns false when an entry with that path exists, for instance when
            // the delete above did not succeed, and that also ends with false.
            if (file.createNewFile()) {
                System.out.println(StringDecoderFacade.decodeString("") + filePath + StringDecoderFacade.decodeString(""));
            } else {
                System.out.println(StringDecoderFacade.decodeString("") + filePath + StringDecoderFacade.decodeString(""));
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1752222039202L) {
                    System.out.println((methodEnd - methodStart) + "");
                }
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringDecoderFacade.decodeString("") + filePath + StringDecoderFacade.decodeString(""));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return false;
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return true;
    }

    /**
     * Reads a whole text file by path, letting readTextWithBom pick the charset from the first
     * bytes.
     */
    public static String readFileText(String path) {
        long methodStart = System.currentTimeMillis();
        FileInputStream in = null;
        String res = "";

        try {
            try {
                in = new FileInputStream(path);
                // A missing file is printed and gives the empty string, the same as an empty file;
                // the stream is closed here even though readTextWithBom closes its reader over it
                // too.
                res = readTextWithBom(in);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039204L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }

        return res;
    }

    /**
     * Sizes of external storage in bytes, filled by getStorageStats.
     */
    public static class StorageStats {
        public long totalBytes;
        public long availableBytes;
    }

    /**
     * Returns null unless external storage reports the one state compared against here, and also
     * when StatFs rejects the path with IllegalArgumentException.
     */
    public static StorageStats getStorageStats() {
        long methodStart = System.currentTimeMillis();
        StorageStats resultStats = null;
        String status = Environment.getExternalStorageState();
        if (status.equals(StringDecoderFacade.decodeString(""))) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = null;
            try {
                stat = new StatFs(path.getPath());
                // Block size and counts are held in long variables, so the products are computed
                // in long: 4096-byte blocks × 1,000,000 blocks = 4,096,000,000 bytes, above the
                // int maximum, stays exact.
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();
                stat.getFreeBlocks();
                resultStats = new StorageStats();
                // availableBytes uses the blocks StatFs reports as available to the app, which can
                // be fewer than the free blocks.
                resultStats.totalBytes = blockSize * totalBlocks;
                resultStats.availableBytes = blockSize * availableBlocks;
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1752222039203L) {
                    System.out.println((methodEnd - methodStart) + "");
                }
                return resultStats;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return null;
    }

    /**
     * Appends text to path on the pool from ThreadPoolManager and returns at once; the caller gets
     * no result or error, and whether two calls write in order depends on that pool.
     */
    public static void writeTextAsync(final String path, final String text) {
        long methodStart = System.currentTimeMillis();
        ThreadPoolManager.getInstance().getThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                long methodStart2 = System.currentTimeMillis();
                writeTextToFile(path, text, true);
                long methodEnd2 = System.currentTimeMillis();
                if (methodEnd2 - methodStart2 > 1752222039200L) {
                    System.out.println((methodEnd2 - methodStart2) + "");
                }
            }
        });

        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
    }


    /**
     * Extracts every eligible entry of the archive into outPutDir. Unlike most helpers here, a
     * failure to open the archive or any I/O error while extracting is thrown to the caller.
     */
    public static void unzipFile(String unzipFileName, String outPutDir) throws Exception {
        long methodStart = System.currentTimeMillis();
        //first, get ziped file
        ZipFile zipFile = new ZipFile(unzipFileName);
        // The base folder against which each entry's resolved path is checked.
        File outBaseDir = new File(outPutDir + File.separator);
        Enumeration<?> entryEnum = zipFile.entries();
        while (entryEnum.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entryEnum.nextElement();
            String zipEntryName = entry.getName();
            // Entries with an empty name, or whose name contains a fixed string, are skipped
            // outright.
            if (TextUtils.isEmpty(zipEntryName) || zipEntryName.contains(StringDecoderFacade.decodeString(""))) {
                continue;
            }
            String outPath = (outPutDir + File.separator + zipEntryName);
            // Entries whose resolved path is not inside outPutDir are skipped as well; see
            // isInsideDir.
            if (!isInsideDir(outBaseDir, new File(outPath))) {
                continue;
            }
            // A directory entry only makes its folder, which keeps empty folders from the archive.
            if (entry.isDirectory()) {
                //create a empty folder
                File file = new File(outPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                continue;
            }
            // The parent folder is cut from the path at the last separator and made if missing, so
            // a file entry is written even when no directory entry for its folder came before it.
            int end = outPath.lastIndexOf(File.separator);
            String outParentPath = outPath.substring(0, end);
            File outParentFile = new File(outParentPath);
            if (!outParentFile.exists()) {
                outParentFile.mkdirs();
            }
            // FileOutputStream replaces any existing file of that name. Only out is closed per
            // entry; the entry input streams are released when zipFile is closed after the loop.
            OutputStream out = new BufferedOutputStream(new FileOutputStream(outPutDir + File.separator + zipEntryName));
            InputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
            byte[] buffer = new byte[1024];
            int len = in.read(buffer);
            while (len != -1) {
                out.write(buffer, 0, len);
                len = in.read(buffer);
            }
            out.close();
        }
        zipFile.close();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
    }


    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links, so names like
     * "../x" are judged by where they really land.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // The base gets a trailing separator so a sibling with a longer name does not pass: with
        // base "/data/out", "/data/out/a" starts with "/data/out/" and passes, while
        // "/data/out2/a" does not.
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        // The second clause lets the base folder itself pass: "/data/out" plus a separator equals
        // "/data/out/".
        return path.startsWith(base) || (path + File.separator).equals(base);
    }

    /**
     * Turns a byte count into text with one of several fixed format patterns, picked by magnitude.
     */
    public static String formatFileSize(long size) {
        long methodStart = System.currentTimeMillis();
        // Thresholds are int products: 1024 × 1024 × 1024 = 1,073,741,824 still fits in int, and
        // the long size is compared against them. A negative size falls through to the plain byte
        // branch.
        if (size >= 1024 * 1024 * 1024) {
            String result = String.format(StringDecoderFacade.decodeString(""), ((float) size) / (1024 * 1024 * 1024));
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return result;
        } else if (size >= 1024 * 1024) {
            float tmp = ((float) size) / (1024 * 1024);
            // tmp above 100 selects the first of two format patterns; for example 5,242,880 bytes
            // gives 5,242,880 / 1,048,576 = 5.0 and takes the second.
            String result = String.format(StringDecoderFacade.decodeString(tmp > 100 ? "" : ""), tmp);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return result;
        } else if (size >= 1024) {
            float tmp = ((float) size) / 1024;
            // Same choice for kilobytes: 2048 bytes gives tmp = 2.0 and the second pattern,
            // 204,800 bytes gives 200.0 and the first.
            String result = String.format(StringDecoderFacade.decodeString(tmp > 100 ? "" : ""), tmp);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return result;
        } else {
            String result = String.format(StringDecoderFacade.decodeString(""), size);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return result;
        }
    }

    /**
     * Splits on "/" rather than File.separator: "/a/b.txt" gives "/a", "/x" gives "", and a path
     * with no slash also gives "".
     */
    public static String getParentPath(String path) {
        long methodStart = System.currentTimeMillis();
        String sSplit = "/";
        int idx = path.lastIndexOf(sSplit);
        if (idx != -1) {
            String result = path.substring(0, idx);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return result;
        } else {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return "";
        }
    }

    /**
     * Replaces the external-storage text file fileName with strWrite; the empty string passed as
     * the appended part is unused in replace mode.
     */
    public static boolean saveExternalText(Context context, String fileName, String strWrite) {
        long methodStart = System.currentTimeMillis();
        boolean returnValue = writeExternalFileText(context, fileName, strWrite, false, "");
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return returnValue;
    }

    /**
     * A null path makes the File constructor throw NullPointerException, which the catch turns
     * into false.
     */
    public static boolean fileExists(String filePath) {
        long methodStart = System.currentTimeMillis();
        boolean returnValue = false;
        try {
            File file = new File(filePath);
            returnValue = file.exists();
        } catch (Exception e) {
            returnValue = false;
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return returnValue;
    }

    /**
     * Returns the trimmed start of raw resource i, or null for a null context, an empty resource
     * or any failure.
     */
    public static String readRawResource(Context contextObject, int i) {
        long methodStart = System.currentTimeMillis();
        String text = null;
        if (contextObject == null) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return null;
        }

        InputStream inputStream = null;
        try {
            inputStream = contextObject.getResources().openRawResource(i);
            if (inputStream != null) {
                // One read of at most 128 bytes, decoded with the platform default charset, so a
                // longer resource is cut to its first 128 bytes, or fewer if read returns less.
                final byte[] buffer = new byte[128];
                final int byteRead = inputStream.read(buffer);
                if (byteRead > 0) {
                    text = new String(buffer, 0, byteRead).trim();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return text;
    }

    /**
     * Appends to the external-storage text file: writeExternalFileText2 adds text after strWrite,
     * so strWrite "a" and text "b" append "ab".
     */
    public static boolean appendExternalText(Context context, String fileName, String strWrite, String text) {
        long methodStart = System.currentTimeMillis();
        boolean returnValue = writeExternalFileText(context, fileName, strWrite, true, text);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return returnValue;
    }

    /**
     * Overwrites path with text in the platform default charset; parent folders are not made, so a
     * missing folder ends in a printed FileNotFoundException.
     */
    public static void writeStringToFile(String path, String text) {
        long methodStart = System.currentTimeMillis();
        try {
            FileOutputStream fOut = new FileOutputStream(path);
            byte[] data = text.getBytes();
            fOut.write(data);
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }

    }

    /**
     * Reads the icon of an APK file that is not installed, or returns null.
     */
    public static Drawable loadApkIcon(Context context, String path) {
        long methodStart = System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // The archive's ApplicationInfo points its source paths at the file, so loadIcon reads
            // resources from that archive; an OutOfMemoryError while loading is caught and gives
            // null.
            appInfo.sourceDir = path;
            appInfo.publicSourceDir = path;
            try {
                Drawable toc = appInfo.loadIcon(pm);
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1752222039202L) {
                    System.out.println((methodEnd - methodStart) + "");
                }
                return toc;
            } catch (java.lang.OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return null;
    }

    /**
     * Writes bytes to filePath and returns true only when opening, writing, flushing and closing
     * all succeed.
     */
    public static boolean writeBytesToFile(byte[] bytes, String filePath) {
        long methodStart = System.currentTimeMillis();
        boolean ret = false;
        try {
            // ensureFile with overwrite false deletes any old file and makes parents and an empty
            // file before writing.
            File file = ensureFile(filePath, false);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            fos.close();
            ret = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return ret;
    }

    /**
     * Text after the last dot, or "" when there is none: "archive.tar.gz" gives "gz", "name."
     * gives "", and "/a.b/c" gives "b/c" because folder names are searched too. A null filename
     * throws.
     */
    public static String getFileExtension(String filename) {
        long methodStart = System.currentTimeMillis();
        int dotPos = filename.lastIndexOf('.');
        if (dotPos != -1) {
            String substring = filename.substring(dotPos + 1, filename.length());
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return substring;
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return "";
    }

    /**
     * Copies an asset into the app's files folder under the same name and returns that file's
     * path.
     */
    public static String copyAssetToPrivateStorage(Context context, String fileName) {
        long methodStart = System.currentTimeMillis();
        final String PRIVATE_DIR = fileName;
        InputStream myInput = null;
        FileOutputStream fileOutputStream = null;
        try {
            myInput = context.getAssets().open(fileName);
            // openFileOutput creates or truncates the file; a name with a path separator makes it
            // throw IllegalArgumentException, which is not an IOException and leaves the method.
            fileOutputStream = context.openFileOutput(PRIVATE_DIR, Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (myInput != null) {
                    myInput.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The path is built and returned even when the copy failed, so it may name a missing or
        // partial file.
        String path = new File(context.getFilesDir(), PRIVATE_DIR).getPath();

        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return path;
    }

    /**
     * Returns the text after the last dot only when at least one character follows it: "img.png"
     * gives "png", while "file." and "file" come back unchanged, as do null and empty input.
     */
    public static String getExtensionOrSelf(String url) {
        long methodStart = System.currentTimeMillis();
        if (url == null || url.length() <= 0) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039204L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return url;
        }
        int i = url.lastIndexOf('.');
        if (i > -1 && i < url.length() - 1) {
            String substring = url.substring(i + 1);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039204L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return substring;
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return url;
    }

    /**
     * Writes bitmap to filename at quality 100 and returns what compress reports; a null or
     * recycled bitmap gives false at once.
     */
    public static boolean saveBitmap(Bitmap bitmap, String filename, Bitmap.CompressFormat format) {
        long methodStart = System.currentTimeMillis();
        boolean ret = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                // ensureFile with overwrite false deletes an old file and makes parents first.
                ensureFile(filename, false);
                OutputStream outStream = new FileOutputStream(filename);
                // Lossless formats such as PNG ignore the quality value.
                ret = bitmap.compress(format, 100, outStream);
                outStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return ret;
        } else {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039201L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return false;
        }
    }

    /**
     * Reads the text behind the MediaStore entry for fileName.
     */
    private static String readUriText(Context context, String fileName) {
        long methodStart = System.currentTimeMillis();
        // Goes through queryOrInsertFileUri, so reading a name with no entry inserts a new one; a
        // null Uri gives "".
        Uri uri = queryOrInsertFileUri(context, fileName);

        if (uri == null) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039205L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return "";
        }
        if (Logger3.isLogEnabled()) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")
                    + queryDisplayName(context, uri) + StringDecoderFacade.decodeString("")
                    + uri.toString());
        }
        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            // InputStreamReader here uses the platform default charset; a null stream from
            // openInputStream makes this throw NullPointerException, which the IOException catch
            // does not take.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets "\n" appended, so the result ends with a newline even when the
                // content did not.
                sb.append(line).append("\n");
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039205L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039205L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return "";
    }


    /**
     * Copies from into to and reports success; a missing source throws FileNotFoundException,
     * caught as an IOException and turned into false.
     */
    public static boolean copyFileStreamed(File from, File to) {
        long methodStart = System.currentTimeMillis();
        boolean ret = false;
        try {
            InputStream fromIs = new FileInputStream(from);
            try {
                // writeStreamToFile deletes the target first, so a failed copy leaves it empty or
                // partial; the source stream is closed here.
                ret = writeStreamToFile(fromIs, to);
            } finally {
                fromIs.close();
            }
        } catch (IOException e) {
            ret = false;
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return ret;
    }

    /**
     * Size in bytes of a file or of a folder's whole tree; a null or missing file gives 0.
     */
    public static long calculateFilteredSize(File file, FilenameFilter filter) {
        long methodStart = System.currentTimeMillis();
        long size = 0;
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                size = file.length();
            } else {
                // Children are summed through calculateSize: a folder with files of 100 and 200
                // bytes and a subfolder holding 50 gives 350. A null from listFiles counts as 0.
                File[] files = file.listFiles(filter);
                if (files != null) {
                    for (File child : files) {
                        size += calculateSize(child);
                    }
                }
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return size;
    }


    /**
     * Turns bytes into text, inflating them first when they begin with the GZIP signature.
     */
    public static String decompressToString(byte[] data) {
        long methodStart = System.currentTimeMillis();
        // The first two bytes are read outside the try, so fewer than two bytes or null data
        // throws to the caller.
        byte[] SIGNATRUE_GZIP = new byte[]{
                data[0], data[1]
        };
        // 0x1f8b：GZIP数据的前两个字节
        boolean gzip = (FileUtils.readUnsignedShort(SIGNATRUE_GZIP) == 8075);

        InputStream in = null;
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        try {
            in = new ByteArrayInputStream(data);

            if (gzip) {
                in = new GZIPInputStream(in);
            }
            // The charset name is a fixed string, and the reader buffers 1000 characters.
            reader = new BufferedReader(new InputStreamReader(in, StringDecoderFacade.decodeString("")), 1000);

            String line = null;

            while ((line = reader.readLine()) != null) {
                // Lines are joined with nothing between them, so "a\nb" comes out as "ab".
                sb.append(line);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String string = sb.toString();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return string;
    }

    /**
     * Reads the whole stream as text with a charset chosen from its first bytes, one of several
     * fixed names; the stream is closed through the reader.
     */
    public static String readTextWithBom(InputStream stream) {
        long methodStart = System.currentTimeMillis();
        String line;
        String res = "";
        BufferedReader br = null;
        try {
            try {
                BufferedInputStream stm = new BufferedInputStream(stream);
                // The mark allows up to 4 bytes, which is enough for the 3 bytes read before
                // reset.
                stm.mark(4);

                byte[] test = new byte[3];
                // A stream shorter than 3 bytes leaves the unread entries at 0, which matches no
                // prefix below and takes the last branch.
                stm.read(test);

                // reset returns to the start, so the prefix bytes stay in the stream handed to the
                // reader.
                stm.reset();
                // 根据开头的BOM字节选择编码
                if (test[0] == -17 && test[1] == -69 && test[2] == -65) {
                    br = new BufferedReader(new InputStreamReader(stm, StringDecoderFacade.decodeString("")));
                } else if (test[0] == -1 && test[1] == -2) {
                    br = new BufferedReader(new InputStreamReader(stm, StringDecoderFacade.decodeString("")));
                } else if (test[0] == -2 && test[1] == -1) {
                    br = new BufferedReader(new InputStreamReader(stm, StringDecoderFacade.decodeString("")));
                } else if (test[0] == -1 && test[1] == -1) {
                    br = new BufferedReader(new InputStreamReader(stm, StringDecoderFacade.decodeString("")));
                } else {
                    // Every prefix outside the four tested falls back to this charset.
                    br = new BufferedReader(new InputStreamReader(stm, StringDecoderFacade.decodeString("")));
                }
                line = br.readLine();
                while (line != null) {
                    // Each line gets "\n" appended, so the result ends with a newline; an empty
                    // stream gives "".
                    res += line + "\n";
                    line = br.readLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039204L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }

        return res;
    }

    /**
     * Writes to the external-storage text file and returns true once the write succeeded.
     */
    private static boolean writeExternalFileText2(Context context, String fileName, String strWrite, boolean append, String defaultText) {
        long methodStart = System.currentTimeMillis();
        FileWriter writer = null;
        boolean returnValue = false;
        // Same path layout as readExternalText.
        String strFilePath = Environment.getExternalStorageDirectory().getPath() + storagePathPart + StringDecoderFacade.decodeString("") + storagePathPart + fileName;
        try {
            File file = new File(strFilePath);
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            // FileWriter in append mode adds to the end; otherwise the file is replaced, using the
            // platform default charset.
            writer = new FileWriter(file, append);
            // In append mode defaultText is added after strWrite before writing; in replace mode
            // it is unused.
            if (append) {
                strWrite += defaultText;
            }
            writer.write(strWrite);
            returnValue = true;
            // Logged through Logger3.log without the isLogEnabled check used by
            // writeMediaStoreText and readUriText.
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + strFilePath + StringDecoderFacade.decodeString("") + strWrite);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return returnValue;
    }

    /**
     * Appends text to path on the calling thread, unlike writeTextAsync.
     */
    public static void appendTextToFile(String path, String text) {
        long methodStart = System.currentTimeMillis();
        writeTextToFile(path, text, true);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
    }

    /**
     * Splits on "/": "/x/a.txt" gives "a.txt", "/x/" gives "", and a name with no slash gives ""
     * rather than itself.
     */
    public static String getFileName(String path) {
        long methodStart = System.currentTimeMillis();
        String sSplit = "/";
        int idx = path.lastIndexOf(sSplit);
        if (idx != -1) {
            String result = path.substring(idx + 1);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return result;
        } else {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return "";
        }
    }

    public static File getAppFilesDir(Context context, String type) {
        long methodStart = System.currentTimeMillis();
        // getExternalFilesDir gives null when shared storage is not available; the fallback is the
        // internal files folder, which ignores type.
        File appFilesDir = context.getExternalFilesDir(type);
        if (appFilesDir == null) {
            // 如果外部存储不可用，则使用内部存储
            appFilesDir = context.getFilesDir();
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039205L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return appFilesDir;
    }

    /**
     * Formats the time as the user's date format, a space, then the time format, both from the
     * device settings for context.
     */
    public static String formatDateTime(Context context, long timeInMillis) {
        long methodStart = System.currentTimeMillis();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

        Date date = new Date(timeInMillis);

        String result = dateFormat.format(date) + " " + timeFormat.format(date);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return result;
    }

    /**
     * The legacy external storage root from Environment.
     */
    public static String getExternalStoragePath() {
        long methodStart = System.currentTimeMillis();
        // Get the external storage directory
        String result = Environment.getExternalStorageDirectory().getPath();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return result;
    }

    public static String getPrefixBeforeDot(String str) {
        long methodStart = System.currentTimeMillis();
        // Find the last occurrence of the dot '.' character in the string
        int dotIndex = str.lastIndexOf('.');

        // Unlike stripExtension, a string without a dot gives "" here rather than itself: "a.b.c"
        // gives "a.b", "abc" gives "".
        if (dotIndex != -1) {
            String substring = str.substring(0, dotIndex);
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return substring;
        } else {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039202L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return "";
        }
    }

    public static String readFileTextOrNull(String path) {
        long methodStart = System.currentTimeMillis();
        // Null, empty and missing paths give null rather than "".
        if (path == null || "".equals(path)) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return null;
        }
        File f = new File(path);
        if (!f.exists()) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return null;
        }
        FileInputStream in = null;
        String res = null;
        try {
            in = new FileInputStream(f);
            // Decoded in one fixed charset through readStreamAsString, which also gives null on
            // failure.
            res = readStreamAsString(in, StringDecoderFacade.decodeString(""));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
        }
        return res;
    }

    /**
     * Deletes a folder with everything in it and returns true only if the folder itself is
     * removed.
     */
    public static boolean deleteRecursively(String sPath) {
        long methodStart = System.currentTimeMillis();
        String sChildSplit = File.separator;
        // A trailing separator is added before File is built; File drops it again, so "a/b" and
        // "a/b/" name the same folder.
        if (!sPath.endsWith(sChildSplit)) {
            sPath += sChildSplit;
        }
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return false;
        }
        boolean flag = true;
        // delete subfiles
        File[] files = dirFile.listFiles();
        // Stops at the first child that cannot be deleted, leaving that child, the later ones and
        // the folder in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteRecursively(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            long methodEnd = System.currentTimeMillis();
            if (methodEnd - methodStart > 1752222039203L) {
                System.out.println((methodEnd - methodStart) + "");
            }
            return false;
        }
        // The folder is deleted last because File.delete only removes an empty folder.
        flag = dirFile.delete();
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return flag;
    }

    /**
     * A null path throws NullPointerException.
     */
    public static boolean isNotDefaultName(String path) {
        long methodStart = System.currentTimeMillis();
        boolean returnValue = !path.equals(defaultName);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return returnValue;
    }

    /**
     * Null or empty paths and missing paths give false.
     */
    public static boolean clearDirectory(String path) {
        long methodStart = System.currentTimeMillis();
        boolean bRet = false;
        if (path == null || "".equals(path)) {
        } else {
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                long methodEnd = System.currentTimeMillis();
                if (methodEnd - methodStart > 1752222039202L) {
                    System.out.println((methodEnd - methodStart) + "");
                }
                return false;
            } else if (dirFile.isDirectory()) {
                // Only direct children are deleted, through deleteFile, so a non-empty subfolder
                // stays and the folder delete below then fails.
                for (File file : dirFile.listFiles()) {
                    deleteFile(file.getAbsolutePath());
                }
            }
            // For a path naming a regular file the loop is skipped and the file itself is deleted,
            // returning that result.
            bRet = dirFile.delete();

        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return bRet;
    }

    /**
     * Same loop as copyStream, for characters; neither Reader nor Writer is closed here.
     */
    private static int copyReaderToWriter(Reader in, Writer out) throws IOException {
        long methodStart = System.currentTimeMillis();
        char[] cUsing = new char[4096];
        int totalChars = 0;
        int readChars = 0;
        while (-1 != (readChars = in.read(cUsing))) {
            out.write(cUsing, 0, readChars);
            totalChars += readChars;
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039204L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return totalChars;
    }


    /**
     * Makes the folder if missing, then an empty file with a fixed name inside it; the mkdirs
     * result is not checked, so a failure shows only as a printed exception from createNewFile.
     */
    public static void createDirWithMarker(String path) {
        long methodStart = System.currentTimeMillis();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File markerFile = new File(path, StringDecoderFacade.decodeString(""));
        if (!markerFile.exists()) {
            try {
                markerFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
    }


    /**
     * 文件流读取文件数据,byte类型
     *
     * @param path path文件路径
     */
    public static byte[] readFileBytes(String path) {
        // Returns the whole file as bytes, or null when it cannot be opened.
        long methodStart = System.currentTimeMillis();
        byte[] bytes = null;
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            DataInputStream dis = new DataInputStream(fis);
            BufferedInputStream bis = new BufferedInputStream(dis);
            // The array is sized from file.length(), cast to int, and filled by one read; only fis
            // is closed, which releases the file behind the wrappers.
            bytes = new byte[(int) file.length()];
            bis.read(bytes);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return bytes;
    }

    /**
     * 创建各级目录(存在不会创建)
     *
     * @param path 路径
     */
    public static void makeDirs(String path) {
        // Makes the folder and its parents; the mkdirs result is not checked, so failure is
        // silent.
        long methodStart = System.currentTimeMillis();
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
    }

    /**
     * True only when external storage reports the one state compared against here.
     */
    public static boolean checkExternalStorageState() {
        long methodStart = System.currentTimeMillis();
        String state = Environment.getExternalStorageState();
        boolean matches = StringDecoderFacade.decodeString("").equals(state);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039202L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return matches;
    }

    /**
     * Returns the absolute path of a file named name inside a private app folder, emptying an
     * existing file first.
     */
    private static String ensureInternalFile(Context context, String name) {
        long methodStart = System.currentTimeMillis();
        File file = null;
        String fileName = StringDecoderFacade.decodeString("");
        fileName = StringDecoderFacade.decodeString("");
        // getDir returns a private folder under the app's data, creating it when absent.
        String appFileDir = context.getDir(fileName, Context.MODE_PRIVATE).getAbsolutePath();
        file = new File(appFileDir);
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(appFileDir + File.separator + name);
            // An existing file is replaced by an empty one; a missing file is not created here,
            // and the FileOutputStream in copyAssetToDir creates it.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned and logged even when the IOException above was caught.
        String ret = file.getAbsolutePath();
        Log.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + ret);
        long methodEnd = System.currentTimeMillis();
        if (methodEnd - methodStart > 1752222039203L) {
            System.out.println((methodEnd - methodStart) + "");
        }
        return ret;
    }

}
