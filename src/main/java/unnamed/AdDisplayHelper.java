/*
 * Takes a primary ad loader and an optional fallback and links the fallback to the primary, but
 * only when the primary reports it is ready. Every log line in the class goes out under loadTag. A
 * null primary ends the call after a log line only. showAd(AdLoader, AdLoader) uses bindLoader,
 * while showAdWithBackup chooses between two fallbacks and uses attachLoader. The Activity
 * overload leaves AdLoader alone and hands the work to AdShowHelper's shared instance.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告展示助手
 */
public class AdDisplayHelper {
    /**
     * Every Logger3 call in this class uses this tag.
     */
    private static final String loadTag = StringDecoderFacade.decodeString("");
    private static final String showTag = StringDecoderFacade.decodeString("");

    /** Before the live-wallpaper chooser opens: no full-screen ad starts over it ({@link AdShowHelper}). */
    public static void showAd(Activity activity) {
        AdShowHelper.INSTANCE.prepareAd(activity);
    }

    /**
     * The primary is never shown here. A ready primary only gets its backup bound to it, and an
     * unready one only produces a level-2 log line.
     */
    public static void showAd(AdLoader adLoader, AdLoader backupAdLoader) {
        long bitMax = System.currentTimeMillis();
        Logger3.logWithLevel(loadTag, StringDecoderFacade.decodeString(""), 2);
        if (adLoader == null) {
            long bitCurrent = System.currentTimeMillis() - bitMax;
            if (bitCurrent > 1752222043251L) {
                System.out.println(bitCurrent + "");
            }
            return;
        }
        // A missing backup is replaced by the primary itself, so bindLoader gets the primary
        // rather than null.
        if (backupAdLoader == null) {
            backupAdLoader = adLoader;
        }
        // If the primary is not ready, nothing is bound and the level-2 log is the only effect.
        if (adLoader.isReady()) {
            adLoader.bindLoader(backupAdLoader);
            Logger3.log(loadTag, StringDecoderFacade.decodeString(""));
        } else {
            Logger3.logWithLevel(loadTag, StringDecoderFacade.decodeString(""), 2);
        }
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043251L) {
            System.out.println(bitCurrent + "");
        }
    }

    /**
     * Unlike showAd, a null backup is not replaced here. The second backup takes precedence
     * whenever it is non-null.
     */
    public static void showAdWithBackup(final AdLoader adLoader, final AdLoader backupAdLoader1, final AdLoader backupAdLoader2) {
        long bitMax = System.currentTimeMillis();
        Logger3.logWithLevel(loadTag, StringDecoderFacade.decodeString(""), 2);
        if (adLoader == null) {
            Logger3.log(loadTag, StringDecoderFacade.decodeString(""));
            long bitCurrent = System.currentTimeMillis() - bitMax;
            if (bitCurrent > 1752222043251L) {
                System.out.println(bitCurrent + "");
            }
            return;
        }
        AdLoader realBackup = backupAdLoader1;
        // With both backups null, realBackup stays null and that null value is what attachLoader
        // receives.
        if (backupAdLoader2 != null) {
            realBackup = backupAdLoader2;
        }
        if (adLoader.isReady()) {
            adLoader.attachLoader(realBackup);
            // The log line carries the primary's source name, position id and session id, so both
            // branches must be able to read getSource().
            Logger3.log(loadTag, StringDecoderFacade.decodeString("") + adLoader.getSource().getSourceName() + StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString("") + adLoader.getSessionId() + StringDecoderFacade.decodeString(""));
        } else {
            Logger3.logWithLevel(loadTag, StringDecoderFacade.decodeString("") + adLoader.getSource().getSourceName() + StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString("") + adLoader.getSessionId() + StringDecoderFacade.decodeString(""), 2);
        }
        long bitCurrent = System.currentTimeMillis() - bitMax;
        if (bitCurrent > 1752222043251L) {
            System.out.println(bitCurrent + "");
        }
    }
}
