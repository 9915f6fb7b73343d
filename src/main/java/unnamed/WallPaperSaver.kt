/*
 * Saves wallpaper media into the device's shared image and video collections through the content
 * resolver. The public entry points either reuse a file already cached on disk or download it
 * first with DownloadManager2 to a known path. The file is then opened as a stream and handed to a
 * background task that inserts a new media row and copies the bytes into it. Results reach
 * SaveCallback from the download listener or from the IO-pool thread that runs the copy, not from
 * the caller's thread. exists answers whether a matching entry is already in one of the two
 * collections.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

object WallPaperSaver {
    /**
     * Returns the text from the last occurrence of a runtime-decoded delimiter to the end of the
     * URL. A null URL fails on the !! and an absent delimiter makes lastIndexOf give -1 so
     * substring throws; in both cases the catch returns an empty string.
     */
    private fun extractSuffix(url: String?): String {
        return try {
            val extract = url!!.substring(url.lastIndexOf(StringDecoderFacade.decodeString("")))
            Log.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + extract)
            extract
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Returns at once: the copy runs on the shared IO pool, so the callback runs on a pool thread.
     */
    fun saveImageStream(
        context: Context?,
        inputStream: InputStream?,
        fileName: String,
        callback: SaveCallback
    ) {
        ThreadUtils.getIoPool()
            .submit { writeImageStream(context, inputStream, fileName, callback) }
    }

    private fun writeImageStream(
        context: Context?,
        inputStream: InputStream?,
        fileName: String,
        callback: SaveCallback
    ) {
        // With a null context, a null stream or an empty name the method returns without calling
        // the callback at all.
        if (context == null || inputStream == null || TextUtils.isEmpty(fileName)) return
        val imageUri = insertImageUri(context, fileName)
        // If the provider refuses the insert, this also returns without any callback.
        if (imageUri == null) return
        try {
            val outputStream = context.contentResolver.openOutputStream(imageUri)
            // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte stream is
            // written as 1024, 1024 and 452 bytes, then the next read gives -1 and the loop
            // breaks.
            val buffer = ByteArray(1024)
            var len = 0
            while (true) {
                len = inputStream.read(buffer)
                if (len != -1) {
                    outputStream!!.write(buffer, 0, len)
                    outputStream.flush()
                }
                if (len == -1) break
            }
            // Both streams are closed before onComplete, so the written entry is complete when the
            // callback runs.
            inputStream.close()
            outputStream!!.close()
            callback.onComplete()
        } catch (e: Exception) {
            // Any exception while opening, copying or closing is reported only through onError.
            callback.onError()
            Log.d(StringDecoderFacade.decodeString(""), e.localizedMessage)
        }
    }

    /**
     * Builds the row for a new image: the display name, then a location that depends on API level.
     */
    private fun insertImageUri(context: Context, fileName: String): Uri? {
        val values = ContentValues()
        values.put(StringDecoderFacade.decodeString(""), fileName)
        // From API 29 the entry gets the standard Pictures directory name; earlier levels get an
        // absolute path of external storage root, Pictures and the file name.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(StringDecoderFacade.decodeString(""), Environment.DIRECTORY_PICTURES)
        } else {
            val savePath =
                Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + fileName
            values.put(StringDecoderFacade.decodeString(""), savePath)
        }
        val contentResolver = context.contentResolver
        // Returns the new row's URI, or null when the insert fails.
        return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * Scans every row of the image collection, reading one column and checking it against the name
     * with TextMatcher.containsText; returns true on the first match. A null cursor fails on the
     * !! and, like any other exception, ends in false.
     */
    private fun imageExists(context: Context, fileName: String): Boolean {
        try {
            val contentResolver = context.contentResolver
            val cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null
            )
            val dataColumn =
                cursor!!.getColumnIndex(StringDecoderFacade.decodeString(""))
            while (cursor.moveToNext()) {
                if (TextMatcher.containsText(fileName, cursor.getString(dataColumn))) return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Same background flow as saveImageStream but targets the video collection; only saveWallpaper
     * calls it.
     */
    private fun saveVideoStream(
        context: Context?,
        inputStream: InputStream?,
        fileName: String,
        callback: SaveCallback
    ) {
        ThreadUtils.getIoPool()
            .submit { writeVideoStream(context, inputStream, fileName, callback) }
    }

    private fun writeVideoStream(
        context: Context?,
        inputStream: InputStream?,
        fileName: String,
        callback: SaveCallback
    ) {
        // Same silent return on missing input as the image path.
        if (context == null || inputStream == null || TextUtils.isEmpty(fileName)) return
        val imageUri = insertVideoUri(context, fileName)
        if (imageUri == null) return
        try {
            val outputStream = context.contentResolver.openOutputStream(imageUri)
            val buffer = ByteArray(1024)
            var len = 0
            while (true) {
                len = inputStream.read(buffer)
                if (len != -1) {
                    outputStream!!.write(buffer, 0, len)
                    outputStream.flush()
                }
                if (len == -1) break
            }
            inputStream.close()
            outputStream!!.close()
            callback.onComplete()
        } catch (e: Exception) {
            callback.onError()
            Log.d(StringDecoderFacade.decodeString(""), e.localizedMessage)
        }
    }

    /**
     * Like insertImageUri, but adds one more fixed key-value pair and uses the Movies directory.
     */
    private fun insertVideoUri(context: Context, fileName: String): Uri? {
        val values = ContentValues()
        values.put(StringDecoderFacade.decodeString(""), fileName)
        values.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(StringDecoderFacade.decodeString(""), Environment.DIRECTORY_MOVIES)
        } else {
            val savePath =
                Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + fileName
            values.put(StringDecoderFacade.decodeString(""), savePath)
        }
        val contentResolver = context.contentResolver
        return contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    /**
     * A null context throws here. The copy reads from the cached wallpaper file when present;
     * otherwise it downloads into that same path first.
     */
    fun saveWallpaper(context: Context?, bean: WallPaperBean, callback: SaveCallback) {
        val wallpaperFilePath = WallPaperModuleHelper.getWallpaperFilePath(context!!, bean)
        val file = File(wallpaperFilePath)
        if (file.exists()) {
            try {
                saveVideoStream(
                    context,
                    FileInputStream(file),
                    bean.id.toString() + StringDecoderFacade.decodeString(""),
                    callback
                )
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } else {
            val downloadUrl = bean.downloadUrl
            // Downloading straight to wallpaperFilePath leaves the file cached, so a later call
            // takes the direct branch.
            DownloadManager2.getInstance().newTask(downloadUrl)
                .setTargetPath(wallpaperFilePath)
                .setListener(object : DownloadListener2() {
                    override fun onStart(task: DownloadTask2, offsetBytes: Int, totalBytes: Int) {}
                    override fun onPause(task: DownloadTask2, offsetBytes: Int, totalBytes: Int) {}
                    override fun onError(task: DownloadTask2, e: Throwable) {
                        callback.onError()
                    }

                    // Download progress is passed through unchanged to the caller.
                    override fun onProgress(task: DownloadTask2, offsetBytes: Int, totalBytes: Int) {
                        callback.onProgress(offsetBytes, totalBytes)
                    }

                    override fun onCancel(task: DownloadTask2) {}
                    override fun onComplete(task: DownloadTask2) {
                        val file = File(wallpaperFilePath)
                        // If the file is missing after completion, no callback is invoked.
                        if (file.exists()) {
                            try {
                                val inputStream = FileInputStream(file)
                                saveVideoStream(
                                    context,
                                    inputStream,
                                    bean.id.toString() + StringDecoderFacade.decodeString(""),
                                    callback
                                )
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }).start()
        }
    }

    /**
     * Video twin of imageExists, scanning the video collection the same way.
     */
    private fun videoExists(context: Context, fileName: String): Boolean {
        try {
            val contentResolver = context.contentResolver
            val cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                null
            )
            val dataColumn =
                cursor!!.getColumnIndex(StringDecoderFacade.decodeString(""))
            while (cursor.moveToNext()) {
                if (TextMatcher.containsText(fileName, cursor.getString(dataColumn))) return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * dataType 0 checks videos, 1 checks images, and any other value returns false without a
     * query.
     */
    fun exists(context: Context, fileName: String, dataType: Int): Boolean {
        return when (dataType) {
            0 -> {
                videoExists(context, fileName)
            }
            1 -> {
                imageExists(context, fileName)
            }
            else -> {
                false
            }
        }
    }

    /**
     * Prefers the first imageGroup entry's URL and falls back to wallpaperImg when the group is
     * null or empty. A null context throws on the !!.
     */
    fun downloadBigImage(context: Context?, bean: WallPaperBean, callback: SaveCallback) {
        val parent = WallPaperModuleHelper.getCacheSubDirE(context!!)
        val imageGroup = bean.imageGroup
        var downUrl: String?
        if (imageGroup != null && imageGroup.size > 0) {
            downUrl = imageGroup[0]!!.img_url
        } else {
            downUrl = bean.wallpaperImg
        }
        // For id 42 the path is the cache directory, a separator, 42, then whatever extractSuffix
        // returns; an empty suffix leaves just 42.
        val wallpaperFilePath = parent + File.separator + bean.id + extractSuffix(downUrl)
        DownloadManager2.getInstance()
            .newTask(downUrl)
            .setTargetPath(wallpaperFilePath)
            .setListener(object : DownloadListener2() {
                override fun onStart(task: DownloadTask2, offsetBytes: Int, totalBytes: Int) {}
                override fun onPause(task: DownloadTask2, offsetBytes: Int, totalBytes: Int) {}
                override fun onError(task: DownloadTask2, e: Throwable) {
                    callback.onError()
                }

                // Unlike saveWallpaper, progress is not forwarded here.
                override fun onProgress(task: DownloadTask2, offsetBytes: Int, totalBytes: Int) {}

                override fun onCancel(task: DownloadTask2) {}
                override fun onComplete(task: DownloadTask2) {
                    val file = File(wallpaperFilePath)
                    if (file.exists()) {
                        try {
                            val inputStream = FileInputStream(file)
                            saveImageStream(
                                context,
                                inputStream,
                                bean.id.toString() + StringDecoderFacade.decodeString("") + extractSuffix(bean.wallpaperImg),
                                callback
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }
            }).start()
    }

    /**
     * onProgress is called only while saveWallpaper downloads; onComplete and onError come from
     * the stream copy or from a download error.
     */
    interface SaveCallback {
        fun onProgress(offsetBytes: Int, totalBytes: Int)
        fun onComplete()
        fun onError()
    }
}
