/*
 * Reads the preset ad strategy asset named by the app key plus FILE_NAME and parses it as protobuf
 * into AdPositionItem entries. It wraps them in an AdPositionConfig whose showAd flag records that
 * bytes were found and whose enabled flag records that parsing produced items. load then logs one
 * of three outcomes. In debug mode a background task writes the items as JSON into the external
 * cache directory, or deletes that file when there are none. Every StrategyCache helper builds the
 * cache file from the same getCacheDir() and FILE_PATH, so saving and clearing always address one
 * file.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Loads the preset ad strategies bundled as an asset and, in debug mode, mirrors them to a cache file. */
public class PresetStrategyLoader {

    private static final boolean DEBUG = false;
    /**
     * load appends this to AppCore.getAppKey() to form the asset path.
     */
    public static final String FILE_NAME = StringDecoderFacade.decodeString("");
    private static final String TAG = StringDecoderFacade.decodeString("");

    /**
     * Picks one of three messages, then logs it. When isDebug is true the message goes to
     * Logger2.i and there is no tip. Otherwise isSuccess chooses between level 1 and level 2, and
     * both carry a tip. load passes (false,false) for a missing asset, (true,false) for an asset
     * that produced no items, and (true,true) for parsed items.
     */
    public static void logStrategyState(boolean isSuccess, boolean isDebug) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            String msg;
            String tips = null;
            int level = 1;
            boolean useInfo = false;
            if (isDebug) {
                msg = StringDecoderFacade.decodeString("");
                useInfo = true;
            } else if (isSuccess) {
                msg = StringDecoderFacade.decodeString("");
                tips = StringDecoderFacade.decodeString("");
            } else {
                msg = StringDecoderFacade.decodeString("");
                level = 2;
                tips = StringDecoderFacade.decodeString("");
            }
            // The same prefix is put in front of each of the three messages.
            msg = StringDecoderFacade.decodeString("") + msg;
            if (useInfo) {
                Logger2.i(TAG, msg);
            } else {
                Logger2.log(TAG, msg, level);
            }
            // Tips are printed only in debug mode. The isDebug branch never sets tips, so it never
            // reaches this warning.
            if (AppCore.isDebugMode() && !TextUtils.isEmpty(tips)) {
                Logger2.w(null, tips);
            }
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043031L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /**
     * Called only from the TaskRunner task in load. It forwards the items, which may be null, so
     * saveList decides between saving and clearing.
     */
    private void handleLoaded(AdPositionConfig config) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            saveList(config.items);
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043031L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /**
     * Writes the parsed strategies to the cache file, or clears the cache when there are none.
     */
    @WorkerThread
    private void saveList(List<AdPositionConfig.AdPositionItem> items) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            // Null and empty lists both clear the cache file, so an asset that parses to nothing
            // removes any earlier mirrored copy.
            if (items == null || items.size() <= 0) {
                StrategyCache.clear();
            } else {
                // The callback gets the target file after the write. It checks exists() because
                // writeList calls back whether or not the write succeeded.
                StrategyCache.save(items, (AdResultHandler<File>) file -> {
                    long __lambda_start_ts__ = System.currentTimeMillis();
                    try {
                        if (!file.exists()) {
                            Logger2.d(TAG, StringDecoderFacade.decodeString(""));
                        } else {
                            Logger2.d(TAG, StringDecoderFacade.decodeString("") + file.getAbsoluteFile());
                        }
                    } finally {
                        if (System.currentTimeMillis() - __lambda_start_ts__ > 1752222043031L) {
                            System.out.println((System.currentTimeMillis() - __lambda_start_ts__) + "");
                        }
                    }
                });
            }
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043031L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /**
     * @param configData Built-in configuration
     * @return Parsed strategies, or null when there are none
     */
    private List<AdPositionConfig.AdPositionItem> parseStrategies(byte[] configData) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            List<AdPositionConfig.AdPositionItem> data = new ArrayList<>();
            AdPresetStrategyProto.PresetStrategyData protoData = null;
            // Any parse exception is printed and swallowed, leaving protoData null so the method
            // returns null.
            try {
                protoData = AdPresetStrategyProto.PresetStrategyData.parseFrom(configData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Zero entries gives null rather than an empty list. load therefore sets enabled to
            // false in the same way as for a failed parse.
            if (protoData == null || protoData.getDataCount() == 0) {
                return null;
            }

            // Builds one item per proto entry, in order. For example, three entries give a
            // three-item list with indices 0 to 2.
            for (int i = 0; i < protoData.getDataCount(); i++) {
                final AdPositionConfig.AdPositionItem item = new AdPositionConfig.AdPositionItem();
                AdPresetStrategyProto.PersetStrategy config = protoData.getData(i);
                item.config = AdResponseMapper.map(config.getAdConfig());
                item.tags = config.getAdPositionIdListList_2();
                item.type = config.getAdPositionType();

                // The mapper may return null. The type name is copied only onto a non-null config,
                // but the item is added either way.
                if (item.config != null) {
                    item.config.setAdPositionTypeName(config.getAdPositionTypeName());
                }

                data.add(item);
            }
            return data;
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043031L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /**
     * Writes one item's string form at debug level under a fixed prefix.
     */
    private static void logStrategy(AdPositionConfig.AdPositionItem item) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            Logger2.d(TAG, StringDecoderFacade.decodeString("") + item);
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043031L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /**
     * @return Asset file data
     */
    private byte[] readAsset(String sourcePath) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            InputStream is = null;

            // A missing or unreadable asset is not an error here: the IOException is dropped and
            // is stays null.
            try {
                is = Utils.getApp().getAssets().open(sourcePath);
            } catch (IOException e) {
            }

            // Only in debug mode, and only when the asset could not be opened, does it try a file
            // of the same name under the external cache directory. A missing file there is
            // printed, not thrown.
            if (AppCore.isDebugMode() && is == null) {
                try {
                    final String path = AppCore.getAppContext().getExternalCacheDir() + StringDecoderFacade.decodeString("") + sourcePath;
                    Logger2.logWithLevel(TAG, StringDecoderFacade.decodeString("") + path, 2);
                    is = new FileInputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            byte[] buff = null;

            if (is != null) {
                // Reads the whole stream into memory. buff stays null when neither source could be
                // opened.
                buff = ConvertUtils.input2OutputStream(is).toByteArray();
            }

            return buff;
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043031L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /**
     * @return Strategy parsing result and source
     */
    @NonNull
    public AdPositionConfig load(Context context) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            final AdPositionConfig result = new AdPositionConfig();

            final byte[] buff = readAsset(AppCore.getAppKey() + FILE_NAME);
            // An empty asset counts as missing, so parsing is skipped and items stays null.
            final boolean hasAsset = buff != null && buff.length > 0;
            final List<AdPositionConfig.AdPositionItem> items = hasAsset ? parseStrategies(buff) : null;

            result.items = items;
            // showAd is true whenever bytes were read, even if they failed to parse. enabled is
            // true only when parsing returned a list. So a corrupt asset gives showAd true and
            // enabled false.
            result.showAd = hasAsset;
            result.enabled = result.items != null;

            if (items == null) {
                if (!hasAsset) {
                    logStrategyState(false, false);
                } else {
                    logStrategyState(true, false);
                }
            } else {
                logStrategyState(true, true);
            }

            if (AppCore.isDebugMode()) {
                // The mirror write runs off the caller's thread. The lambda captures result, so it
                // reads the items assigned above.
                TaskRunner.execute(() -> handleLoaded(result));
            }

            return result;
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043031L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /** Disk cache helper for serialized strategies. */
    public final static class StrategyCache {
        private static final String DIR = StringDecoderFacade.decodeString("");
        /**
         * Built when StrategyCache is first initialized, so AppCore.getAppKey() must already give
         * the key by then.
         */
        public static final String FILE_PATH = AppCore.getAppKey() + StringDecoderFacade.decodeString("");

        private StrategyCache() {
        }

        /**
         * Takes raw List and AdResultHandler types and hands them straight to writeList. The
         * callback must therefore accept a File.
         */
        public static void save(List items, AdResultHandler callback) {
            long __method_start_ts__ = System.currentTimeMillis();
            try {
                writeList(items, callback);
            } finally {
                if (System.currentTimeMillis() - __method_start_ts__ > 1752222043030L) {
                    System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
                }
            }
        }

        private static void writeList(List<AdPositionConfig.AdPositionItem> items, AdResultHandler<File> callback) {
            long __method_start_ts__ = System.currentTimeMillis();
            try {
                final File dir = getCacheDir();

                // Creates the cache directory on first use so the file write below has a parent.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                final File cFile = newFile(dir, FILE_PATH);
                // Serializes the items to JSON with fastjson and overwrites the cache file with
                // that text.
                FileIOUtils.writeFileFromString(cFile, JSON.toJSONString(items));
                callback.onResult(cFile);
            } finally {
                if (System.currentTimeMillis() - __method_start_ts__ > 1752222043030L) {
                    System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
                }
            }
        }

        /**
         * writeList and deleteFile both go through this, so they resolve the cache file against
         * the same directory.
         */
        private static File getCacheDir() {
            long __method_start_ts__ = System.currentTimeMillis();
            try {
                return AppCore.getAppContext().getExternalCacheDir();
            } finally {
                if (System.currentTimeMillis() - __method_start_ts__ > 1752222043030L) {
                    System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
                }
            }
        }

        private static void deleteFile() {
            long __method_start_ts__ = System.currentTimeMillis();
            try {
                final File cFile = newFile(getCacheDir(), FILE_PATH);

                // Deletes only a file that exists and is writable. In any other case the call does
                // nothing and reports nothing.
                if (cFile.exists() && cFile.canWrite()) {
                    cFile.delete();
                }
            } finally {
                if (System.currentTimeMillis() - __method_start_ts__ > 1752222043030L) {
                    System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
                }
            }
        }

        public static void clear() {
            long __method_start_ts__ = System.currentTimeMillis();
            try {
                deleteFile();
            } finally {
                if (System.currentTimeMillis() - __method_start_ts__ > 1752222043030L) {
                    System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
                }
            }
        }

        private static File newFile(File dir, String file) {
            long __method_start_ts__ = System.currentTimeMillis();
            try {
                return new File(dir, file);
            } finally {
                if (System.currentTimeMillis() - __method_start_ts__ > 1752222043030L) {
                    System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
                }
            }
        }
    }
}
