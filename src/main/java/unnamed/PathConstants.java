/*
 * Groups string constants that are decoded when the interface initializes, plus StoragePaths.
 * StoragePaths builds directory paths by joining the external storage root, baseDir and decoded
 * segments. updateStorageDirs can move every path under the app's own documents directory. Read
 * the paths only after calling it, because until then they point at the shared external storage
 * root.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

public interface PathConstants {

    String stringD1 = StringDecoder.decodeString("");


    String stringD2 = StringDecoder.decodeString("");

    String stringD3 = StringDecoder.decodeString("");


    String stringD4 = StringDecoder.decodeString("");

    /**
     * Taken from Constants and placed between each pair of path segments built in StoragePaths.
     */
    String baseDir = Constants.baseDir;


    /**
     * Interface fields are implicitly public static final, so each key is decoded once, when the
     * interface initializes.
     */
    interface ConfigKeysA {
        String stringA01 = StringDecoder.decodeString("");
        String stringA02 = StringDecoder.decodeString("");
        String stringA03 = StringDecoder.decodeString("");
        String stringA04 = StringDecoder.decodeString("");
        String stringA05 = StringDecoder.decodeString("");
        String stringA06 = StringDecoder.decodeString("");
        String stringA07 = StringDecoder.decodeString("");
        String stringA08 = StringDecoder.decodeString("");
        String stringA09 = StringDecoder.decodeString("");
        String stringA10 = StringDecoder.decodeString("");
        String stringA11 = StringDecoder.decodeString("");
        String stringA12 = StringDecoder.decodeString("");
        String stringA13 = StringDecoder.decodeString("");
        String stringA14 = StringDecoder.decodeString("");
        String stringA15 = StringDecoder.decodeString("");
        String stringA16 = StringDecoder.decodeString("");
        String stringA17 = StringDecoder.decodeString("");
        String stringA18 = StringDecoder.decodeString("");
        String stringA19 = StringDecoder.decodeString("");
        String stringA20 = StringDecoder.decodeString("");
        String stringA21 = StringDecoder.decodeString("");
        String stringA22 = StringDecoder.decodeString("");
        String stringA23 = StringDecoder.decodeString("");
        String stringA24 = StringDecoder.decodeString("");
        String stringA25 = StringDecoder.decodeString("");
        String stringA26 = StringDecoder.decodeString("");
        String stringA27 = StringDecoder.decodeString("");
        String stringA28 = StringDecoder.decodeString("");
    }

    /**
     * Same pattern as ConfigKeysA: each constant is fixed after the first decode.
     */
    interface ConfigKeysB {


        String stringB01 = StringDecoder.decodeString("");

        String stringB02 = StringDecoder.decodeString("");

        String stringB03 = StringDecoder.decodeString("");

        String stringB04 = StringDecoder.decodeString("");

        String stringB05 = StringDecoder.decodeString("");

        String stringB06 = StringDecoder.decodeString("");

        String stringB07 = StringDecoder.decodeString("");

        String stringB08 = StringDecoder.decodeString("");

        String stringB09 = StringDecoder.decodeString("");

        String stringB10 = StringDecoder.decodeString("");

        String stringB11 = StringDecoder.decodeString("");


    }

    /**
     * The fields are mutable statics rather than constants, so updateStorageDirs can reassign
     * them, and readers see whatever value was set last.
     */
    class StoragePaths {

        public static String rootDir = Environment.getExternalStorageDirectory().getPath();
        /**
         * dataDir, appDir and cacheDir all start from storageDir, which starts from rootDir, so
         * these initializers must keep this order.
         */
        public static String storageDir = rootDir + baseDir + StringDecoder.decodeString("");
        public static String dataDir = storageDir + baseDir + StringDecoder.decodeString("");
        /**
         * The app's package name makes this directory distinct for each installed app.
         */
        public static String appDir = storageDir + baseDir + AppUtils.getAppPackageName() + StringDecoder.decodeString("");
        public static String cacheDir = storageDir + baseDir + StringDecoder.decodeString("");


        /**
         * The annotation marks the API 30 calls inside. The SDK_INT check below is what guards
         * them on older devices.
         */
        @TargetApi(30)
        public static void updateStorageDirs(Context context) {
            // Both the app's targetSdkVersion and the running device must be API 30 or higher. If
            // either is lower, the paths stay on the shared external root.
            if (context.getApplicationInfo().targetSdkVersion >= 30 && Build.VERSION.SDK_INT >= 30) {

                // With all-files access granted, the shared external paths are kept unchanged.
                if (!Environment.isExternalStorageManager()) {
                    rootDir = FileUtils.getAppFilesDir(context, Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                    // Recomputed in the same order as the initializers, because each later path
                    // reads the new storageDir.
                    storageDir = rootDir + baseDir + StringDecoder.decodeString("");
                    dataDir = storageDir + baseDir + StringDecoder.decodeString("");
                    appDir = storageDir + baseDir + AppUtils.getAppPackageName() + StringDecoder.decodeString("");
                    cacheDir = storageDir + baseDir + StringDecoder.decodeString("");
                }
            }
        }
    }
}
