/*
 * Static debug-logging helpers for ad requests, loaders, errors, configuration and device state.
 * Every method does its work only when AppCore.isLogEnabled() returns true. Each one builds a
 * message from fixed pieces returned by StringDecoderFacade.decodeString plus the caller's values,
 * then passes it to Logger3.logInfo or Logger3.logError. Only reportIfNew reads and writes the
 * static key set, so each item key is logged at most once while that set lives. reportDeviceState
 * also schedules two delayed checks through TaskRunner, and every method returns void.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * All members are static and callers never need an instance; the only shared state is the lazily
 * created key set used by reportIfNew.
 */
public class StatReporter {

    /** 已输出过日志的键，避免重复输出。 */
    public static HashSet<String> 广告请求;

    /**
     * Builds one info line from str and, when resultInfo is non-null, its code and message. A null
     * resultInfo yields only the str part, and a null str is appended by StringBuilder as the text
     * "null".
     */
    public static void reportAdInfo(String str, ResultInfo resultInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoderFacade.decodeString(""));
            sb.append(str);
            sb.append(StringDecoderFacade.decodeString(""));
            // Code and message are added together or not at all, so the line never shows a code
            // without its message.
            if (resultInfo != null) {
                sb.append(StringDecoderFacade.decodeString(""));
                sb.append(resultInfo.getCode());
                sb.append(StringDecoderFacade.decodeString(""));
                sb.append(resultInfo.getMessage());
            }
            Logger3.logInfo(StringDecoderFacade.decodeString(""), sb.toString());
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Logs an ad request only the first time its item key is seen. A repeated key returns early
     * without logging, and a null request logs nothing but still creates the set.
     */
    public static void reportIfNew(AdRequest2 广告请求对象) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            // The set is created here, and only when logging is on, so it stays null until the
            // first call made with logging enabled.
            if (广告请求 == null) {
                广告请求 = new HashSet<>();
            }
            if (广告请求对象 != null) {
                // Example: two calls whose item key is "a". The first misses here, adds "a" and
                // logs; the second finds "a" and returns. HashSet also holds one null, so a null
                // key is deduplicated the same way.
                if (广告请求.contains(广告请求对象.getItemKey())) {
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1752222043429L) {
                        System.out.println(currentTimeMillis2 + "");
                        return;
                    }
                    return;
                }
                // The key is recorded before the version lookup and the log call, so if either of
                // those throws, the key still counts as seen and is not logged again.
                广告请求.add(广告请求对象.getItemKey());
                AdVersionRegistry.VersionInfo 版本信息 = AdVersionRegistry.loadVersionInfo(广告请求对象.getItemKey());
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoderFacade.decodeString(""));
                sb.append(广告请求对象.getItemKey());
                sb.append(StringDecoderFacade.decodeString(""));
                // Prefers the target name from AdVersionRegistry and falls back to the request's
                // own name when loadVersionInfo returns null for the key.
                sb.append(版本信息 != null ? 版本信息.getTargetName() : 广告请求对象.getName());
                Logger3.logInfo(StringDecoderFacade.decodeString(""), sb.toString());
            }
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1752222043429L) {
                System.out.println(currentTimeMillis3 + "");
                return;
            }
            return;
        }
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1752222043429L) {
            System.out.println(currentTimeMillis4 + "");
        }
    }

    /**
     * Logs str with fixed text around it, and appends the loader's source name only when both the
     * loader and its ad source exist.
     */
    public static void reportLoader(String str, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoderFacade.decodeString(""));
            sb.append(str);
            sb.append(StringDecoderFacade.decodeString(""));
            String sb2 = sb.toString();
            // The negated OR reads as adLoader != null && adLoader.getAdSource() != null.
            // Short-circuiting keeps getAdSource from being called on a null loader, and
            // getAdSource is called again below to read the name.
            if (!(adLoader == null || adLoader.getAdSource() == null)) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(sb2);
                sb3.append(StringDecoderFacade.decodeString(""));
                sb3.append(adLoader.getAdSource().getSourceName());
                sb2 = sb3.toString();
            }
            Logger3.logInfo(StringDecoderFacade.decodeString(""), sb2);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Can emit zero, one or two separate info lines: one for a non-empty str and one for a
     * non-null adErrorInfo, in that order.
     */
    public static void reportErrorInfo(AdErrorInfo adErrorInfo, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            // TextUtils.isEmpty treats both null and "" as empty, so neither produces the first
            // line.
            if (!TextUtils.isEmpty(str)) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoderFacade.decodeString(""));
                sb.append(str);
                Logger3.logInfo(StringDecoderFacade.decodeString(""), sb.toString());
            }
            if (adErrorInfo != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoderFacade.decodeString(""));
                // The four fields are read directly, with no getters, and are joined in the order
                // code, message, subCode, subMessage.
                sb2.append(adErrorInfo.code);
                sb2.append(StringDecoderFacade.decodeString(""));
                sb2.append(adErrorInfo.message);
                sb2.append(StringDecoderFacade.decodeString(""));
                sb2.append(adErrorInfo.subCode);
                sb2.append(StringDecoderFacade.decodeString(""));
                sb2.append(adErrorInfo.subMessage);
                Logger3.logInfo(StringDecoderFacade.decodeString(""), sb2.toString());
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Logs an error code with optional extra text and the caller's message. The two flags pick
     * between info and error level.
     */
    public static void reportErrorCode(int i, String str, boolean z, boolean z2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            // Only codes 5, 6, 7, 10, 10029 and 10030 get extra text. For any other code str2
            // stays "", so the number is followed directly by the next fixed piece and str.
            String str2 = "";
            if (5 == i) {
                str2 = StringDecoderFacade.decodeString("");
            } else if (6 == i) {
                str2 = StringDecoderFacade.decodeString("");
            } else if (7 == i) {
                str2 = StringDecoderFacade.decodeString("");
            } else if (10 == i) {
                str2 = StringDecoderFacade.decodeString("");
            } else if (10029 == i) {
                str2 = StringDecoderFacade.decodeString("");
            } else if (10030 == i) {
                str2 = StringDecoderFacade.decodeString("");
            }
            // z takes precedence over z2. If z is true the line is an error whatever z2 is; if z
            // is false and z2 is true it is info; if both are false it is an error. Example:
            // (z=false, z2=true) is the only info combination.
            if (z) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoderFacade.decodeString(""));
                sb.append(i);
                sb.append(str2);
                sb.append(StringDecoderFacade.decodeString(""));
                sb.append(str);
                sb.append(StringDecoderFacade.decodeString(""));
                Logger3.logError(StringDecoderFacade.decodeString(""), sb.toString());
            } else if (z2) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoderFacade.decodeString(""));
                sb2.append(i);
                sb2.append(str2);
                sb2.append(StringDecoderFacade.decodeString(""));
                sb2.append(str);
                sb2.append(StringDecoderFacade.decodeString(""));
                Logger3.logInfo(StringDecoderFacade.decodeString(""), sb2.toString());
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(StringDecoderFacade.decodeString(""));
                sb3.append(i);
                sb3.append(str2);
                sb3.append(StringDecoderFacade.decodeString(""));
                sb3.append(str);
                sb3.append(StringDecoderFacade.decodeString(""));
                Logger3.logError(StringDecoderFacade.decodeString(""), sb3.toString());
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Logs a block of configuration and device details, then schedules two delayed checks. A null
     * config returns before anything is logged or scheduled.
     */
    public static void reportDeviceState(AdConfig2 广告配置对象) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            if (广告配置对象 == null) {
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222043429L) {
                    System.out.println(currentTimeMillis2 + "");
                    return;
                }
                return;
            }
            // This fixed header line is logged before either branch, so it appears for every
            // non-null config.
            Logger3.logInfo(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoderFacade.decodeString(""));
            // The version and test-mode flags each choose between two fixed pieces of text. The
            // same flags also decide the branch below.
            sb.append(StringDecoderFacade.decodeString(广告配置对象.getVersion() == 1 ? "" : ""));
            sb.append(StringDecoderFacade.decodeString(广告配置对象.isTestMode() ? "" : ""));
            String sb2 = sb.toString();
            // The two branches do the same work and differ only in the first line. Version 1 with
            // test mode off logs sb2 as info; any other combination logs sb2 plus one more fixed
            // piece as an error. Example: version 2, or version 1 with test mode on, both reach
            // the error path.
            if (广告配置对象.getVersion() == 1) {
                if (!广告配置对象.isTestMode()) {
                    Logger3.logInfo(StringDecoderFacade.decodeString(""), sb2);
                    String statusText = AppCore.getStatusText();
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(StringDecoderFacade.decodeString(""));
                    sb3.append(广告配置对象.getName());
                    sb3.append(StringDecoderFacade.decodeString(""));
                    sb3.append(statusText);
                    // The trailing piece depends on whether statusText equals one fixed string.
                    // When it matches, nothing is appended; otherwise one extra fixed piece
                    // follows the status.
                    sb3.append(StringDecoderFacade.decodeString("").equals(statusText) ? "" : StringDecoderFacade.decodeString(""));
                    Logger3.logInfo(StringDecoderFacade.decodeString(""), sb3.toString());
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(StringDecoderFacade.decodeString(""));
                    sb4.append(StringDecoderFacade.decodeString(广告配置对象.isSwitchOn() ? "" : ""));
                    Logger3.logInfo(StringDecoderFacade.decodeString(""), sb4.toString());
                    // Compares the channel from AppCore.getChannel with the Android ID. A mismatch
                    // gives an error line that shows both values, and a match gives an info line
                    // with the channel. equals is called on the channel, so getChannel must not
                    // return null here.
                    String 渠道 = AppCore.getChannel(AppCore.getAppContext());
                    String androidId = DeviceInfoUtils.getAndroidId(AppCore.getAppContext());
                    if (!渠道.equals(androidId)) {
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append(StringDecoderFacade.decodeString(""));
                        sb5.append(渠道);
                        sb5.append(StringDecoderFacade.decodeString(""));
                        sb5.append(androidId);
                        sb5.append(StringDecoderFacade.decodeString(""));
                        Logger3.logError(StringDecoderFacade.decodeString(""), sb5.toString());
                    } else {
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append(StringDecoderFacade.decodeString(""));
                        sb6.append(渠道);
                        Logger3.logInfo(StringDecoderFacade.decodeString(""), sb6.toString());
                    }
                    // getTags is called up to three times. A null or empty array skips the tags
                    // line entirely.
                    if (!(AppCore.getAppConfig().getTags() == null || AppCore.getAppConfig().getTags().length <= 0)) {
                        StringBuilder sb7 = new StringBuilder();
                        String[] tags = AppCore.getAppConfig().getTags();
                        int length = tags.length;
                        int i = 0;
                        // Every tag, including the last, is followed by the same fixed separator.
                        // Example: tags {"a","b"} give "a", separator, "b", separator.
                        while (i < length) {
                            sb7.append(tags[i]);
                            sb7.append(StringDecoderFacade.decodeString(""));
                            i++;
                        }
                        StringBuilder sb8 = new StringBuilder();
                        sb8.append(StringDecoderFacade.decodeString(""));
                        sb8.append(sb7.toString());
                        Logger3.logInfo(StringDecoderFacade.decodeString(""), sb8.toString());
                    }
                    // Passed to TaskRunner.runDelayed with 5000L. ModuleChecker.isAvailable(0) is
                    // therefore evaluated when the task runs, not when it is scheduled, and an
                    // error line is logged only if it returns false then.
                    TaskRunner.runDelayed(() -> {
                        long startTime = System.currentTimeMillis();
                        if (!ModuleChecker.isAvailable(0)) {
                            Logger3.logError(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1752222043430L) {
                            System.out.println(elapsed + "");
                        }
                    }, 5000L);
                    // Passed to TaskRunner.runDelayed with 60000L. AppCore.isInitialized() is read
                    // when the task runs, so the error appears only if initialization has still
                    // not happened by then.
                    TaskRunner.runDelayed(() -> {
                        long startTime = System.currentTimeMillis();
                        if (!AppCore.isInitialized()) {
                            Logger3.logError(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1752222043430L) {
                            System.out.println(elapsed + "");
                        }
                    }, 60000L);
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis3 > 1752222043429L) {
                        System.out.println(currentTimeMillis3 + "");
                        return;
                    }
                    return;
                }
            }
            // Reached when the version is not 1 or test mode is on. The remaining steps mirror the
            // branch above, and a change to one path needs the same change in the other.
            Logger3.logError(StringDecoderFacade.decodeString(""), sb2 + StringDecoderFacade.decodeString(""));
            String statusText = AppCore.getStatusText();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(StringDecoderFacade.decodeString(""));
            sb3.append(广告配置对象.getName());
            sb3.append(StringDecoderFacade.decodeString(""));
            sb3.append(statusText);
            sb3.append(StringDecoderFacade.decodeString("").equals(statusText) ? "" : StringDecoderFacade.decodeString(""));
            Logger3.logInfo(StringDecoderFacade.decodeString(""), sb3.toString());
            StringBuilder sb4 = new StringBuilder();
            sb4.append(StringDecoderFacade.decodeString(""));
            sb4.append(StringDecoderFacade.decodeString(广告配置对象.isSwitchOn() ? "" : ""));
            Logger3.logInfo(StringDecoderFacade.decodeString(""), sb4.toString());
            // Same channel and Android ID comparison as the branch above, with the same non-null
            // requirement on the channel.
            String 渠道 = AppCore.getChannel(AppCore.getAppContext());
            String androidId = DeviceInfoUtils.getAndroidId(AppCore.getAppContext());
            if (!渠道.equals(androidId)) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append(StringDecoderFacade.decodeString(""));
                sb5.append(渠道);
                sb5.append(StringDecoderFacade.decodeString(""));
                sb5.append(androidId);
                sb5.append(StringDecoderFacade.decodeString(""));
                Logger3.logError(StringDecoderFacade.decodeString(""), sb5.toString());
            } else {
                StringBuilder sb6 = new StringBuilder();
                sb6.append(StringDecoderFacade.decodeString(""));
                sb6.append(渠道);
                Logger3.logInfo(StringDecoderFacade.decodeString(""), sb6.toString());
            }
            if (!(AppCore.getAppConfig().getTags() == null || AppCore.getAppConfig().getTags().length <= 0)) {
                StringBuilder sb7 = new StringBuilder();
                String[] tags = AppCore.getAppConfig().getTags();
                int length = tags.length;
                int i = 0;
                while (i < length) {
                    sb7.append(tags[i]);
                    sb7.append(StringDecoderFacade.decodeString(""));
                    i++;
                }
                StringBuilder sb8 = new StringBuilder();
                sb8.append(StringDecoderFacade.decodeString(""));
                sb8.append(sb7.toString());
                Logger3.logInfo(StringDecoderFacade.decodeString(""), sb8.toString());
            }
            // Every call that gets this far schedules its own pair of tasks. Calling
            // reportDeviceState several times queues several checks, and each check can log its
            // own error line.
            TaskRunner.runDelayed(() -> {
                long startTime = System.currentTimeMillis();
                if (!ModuleChecker.isAvailable(0)) {
                    Logger3.logError(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1752222043430L) {
                    System.out.println(elapsed + "");
                }
            }, 5000L);
            TaskRunner.runDelayed(() -> {
                long startTime = System.currentTimeMillis();
                if (!AppCore.isInitialized()) {
                    Logger3.logError(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1752222043430L) {
                    System.out.println(elapsed + "");
                }
            }, 60000L);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1752222043429L) {
                System.out.println(currentTimeMillis3 + "");
                return;
            }
            return;
        }
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1752222043429L) {
            System.out.println(currentTimeMillis4 + "");
        }
    }

    /** Logs whether a named setting was fetched. */
    public static void reportSetting(String name, boolean success) {
        // Joins name and success with one space. Example: name "x" and true give "x true".
        if (AppCore.isLogEnabled()) {
            Logger3.logInfo(StringDecoderFacade.decodeString(""), name + " " + success);
        }
    }

    /** Logs a fetched config and the device status it came with. */
    public static void reportConfig(AdErrorInfo config, String status) {
        if (AppCore.isLogEnabled()) {
            // A null config contributes "", so the message begins with a space. Example: null and
            // "ok" give " ok", while code 3 and enabled false give "3 false ok".
            Logger3.logInfo(StringDecoderFacade.decodeString(""), (config == null ? "" : config.code + " " + config.enabled) + " " + status);
        }
    }

    /** Logs an ad report (skipped when the config does not allow its source). */
    public static void reportAd(int adSource, String adId, boolean skipped, boolean sent) {
        // Joins all four arguments with single spaces, for example 2, "id", false, true give "2 id
        // false true". The two flags are only printed and never decide whether the line is logged.
        if (AppCore.isLogEnabled()) {
            Logger3.logInfo(StringDecoderFacade.decodeString(""), adSource + " " + adId + " " + skipped + " " + sent);
        }
    }

    /**
     * With z true, logs the summary of AppCore.getStore() as info. With z false, logs one fixed
     * error line and never touches the store.
     */
    public static void reportConfig(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            if (z) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoderFacade.decodeString(""));
                // getStore() is read only on the success path.
                sb.append(AppCore.getStore().getSummary());
                Logger3.logInfo(StringDecoderFacade.decodeString(""), sb.toString());
            } else {
                Logger3.logError(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Emits one fixed info line and takes no input.
     */
    public static void reportStart() {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            Logger3.logInfo(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Logs info when the caller passes true or ConfigManager2 reports its config loaded, and logs
     * an error only when both are false.
     */
    public static void reportStatus(boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            // Short-circuit: isConfigLoaded() is not called at all when z is true.
            if (z || ConfigManager2.getInstance().isConfigLoaded()) {
                Logger3.logInfo(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            } else {
                Logger3.logError(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Logs a code and message, adding a suffix for two specific codes.
     */
    public static void reportCodeWithMessage(int i, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            String str2 = "";
            // Code 183002 builds a suffix whose middle piece depends on whether the app config
            // version is 1. Code 183004 uses one fixed suffix. Any other code, for example 500,
            // logs only the code and str.
            if (i == 183002) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoderFacade.decodeString(""));
                sb.append(StringDecoderFacade.decodeString(AppCore.getAppConfig().getVersion() == 1 ? "" : ""));
                sb.append(StringDecoderFacade.decodeString(""));
                str2 = sb.toString();
            } else if (i == 183004) {
                str2 = StringDecoderFacade.decodeString("");
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoderFacade.decodeString(""));
            sb2.append(i);
            sb2.append(StringDecoderFacade.decodeString(""));
            sb2.append(str);
            // str2 goes directly after str with no separator of its own, so any spacing must
            // already be inside the suffix text.
            sb2.append(str2);
            Logger3.logInfo(StringDecoderFacade.decodeString(""), sb2.toString());
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043430L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043430L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * z selects the level: true logs info and false logs error. Both share the same shape of
     * prefix, str and suffix, but each level uses its own fixed pieces and tag.
     */
    public static void reportMessage(String str, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            if (z) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoderFacade.decodeString(""));
                sb.append(str);
                sb.append(StringDecoderFacade.decodeString(""));
                Logger3.logInfo(StringDecoderFacade.decodeString(""), sb.toString());
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringDecoderFacade.decodeString(""));
                sb2.append(str);
                sb2.append(StringDecoderFacade.decodeString(""));
                Logger3.logError(StringDecoderFacade.decodeString(""), sb2.toString());
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Logs the position id, its getStgId() value when a position config exists, str2, and then at
     * most one extra hint chosen from what str2 contains.
     */
    public static void reportAdStat(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoderFacade.decodeString(""));
            sb.append(str);
            sb.append(StringDecoderFacade.decodeString(""));
            String sb2 = sb.toString();
            // Looks up the position config by str. A null result leaves the getStgId() part out,
            // and the line still continues with str2.
            PositionConfigBean 广告位配置对象 = AdConfigStore.getPositionConfig(str);
            if (广告位配置对象 != null) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(sb2);
                sb3.append(StringDecoderFacade.decodeString(""));
                sb3.append(广告位配置对象.getStgId());
                sb2 = sb3.toString();
            }
            StringBuilder sb4 = new StringBuilder();
            sb4.append(sb2);
            sb4.append(StringDecoderFacade.decodeString(""));
            sb4.append(str2);
            String sb5 = sb4.toString();
            // The tests run in order and stop at the first match, so at most one hint is added and
            // none is added when nothing matches. str2 must not be null, since contains is called
            // on it.
            if (str2.contains(StringDecoderFacade.decodeString(""))) {
                StringBuilder sb6 = new StringBuilder();
                sb6.append(sb5);
                sb6.append(StringDecoderFacade.decodeString(""));
                sb5 = sb6.toString();
            } else if (str2.contains(StringDecoderFacade.decodeString("")) || str2.contains(StringDecoderFacade.decodeString("")) || str2.contains(StringDecoderFacade.decodeString(""))) {
                StringBuilder sb7 = new StringBuilder();
                sb7.append(sb5);
                sb7.append(StringDecoderFacade.decodeString(""));
                sb5 = sb7.toString();
            } else if (str2.contains(StringDecoderFacade.decodeString("")) || str2.contains(StringDecoderFacade.decodeString(""))) {
                StringBuilder sb8 = new StringBuilder();
                sb8.append(sb5);
                sb8.append(StringDecoderFacade.decodeString(""));
                sb5 = sb8.toString();
            } else if (str2.contains(StringDecoderFacade.decodeString(""))) {
                StringBuilder sb9 = new StringBuilder();
                sb9.append(sb5);
                sb9.append(StringDecoderFacade.decodeString(""));
                sb5 = sb9.toString();
            }
            Logger3.logInfo(StringDecoderFacade.decodeString(""), sb5);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Wraps str between a fixed prefix and suffix and logs it as info. A null str appears as
     * "null".
     */
    public static void reportTip(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoderFacade.decodeString(""));
            sb.append(str);
            sb.append(StringDecoderFacade.decodeString(""));
            Logger3.logInfo(StringDecoderFacade.decodeString(""), sb.toString());
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043429L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043429L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Same shape as reportTip, a prefix, then str, then a suffix, logged as info, but it uses its
     * own fixed pieces and tag.
     */
    public static void reportEvent(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        if (AppCore.isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoderFacade.decodeString(""));
            sb.append(str);
            sb.append(StringDecoderFacade.decodeString(""));
            Logger3.logInfo(StringDecoderFacade.decodeString(""), sb.toString());
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043430L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043430L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }
}
