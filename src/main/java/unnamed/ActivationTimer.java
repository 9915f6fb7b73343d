/*
 * Static helpers that keep trial and activation state in a PrefsStore, built anew from the context
 * on every call. Each method does one read or write, or chains other helpers here. The trial day
 * count is a stored int: saveTrialDays writes it, getRemainingDays reads it, consumeTrialDay
 * writes one less and isTrialExpired tests it against zero. checkDailyReset clears the flag
 * through saveFlag when the last check time formats differently from now, and saveFlag also
 * records the check time, so flag and check time are written together. The public static
 * trialExpired is in-memory state that startTrialIfNeeded sets on a first run.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;

/**
 * 激活计时器
 */
public class ActivationTimer {

    /**
     * 读取保存的时间戳，负值按0处理
     */
    public static long getNonNegativeTimestamp(Context context) {
        // Every method here ends with the same timing check, which prints the elapsed milliseconds
        // only above a fixed threshold and never changes the result.
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        long time = store.getLong(StringDecoderFacade.decodeString(""));
        
        // A stored negative is clamped, so -5 gives 0 while 1000 stays 1000; getHoursElapsed
        // relies on this.
        long result = Math.max(time, 0L);
        long now = System.currentTimeMillis();
        // Prints the elapsed time only when it exceeds this threshold.
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
        return result;
    }

    /**
     * 记录当前时间
     */
    public static void recordLaunchTime(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        store.putLong(StringDecoderFacade.decodeString(""), System.currentTimeMillis());
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
    }

    /**
     * 设置试用天数
     */
    public static void saveTrialDays(Context context, int days) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        store.putInt(StringDecoderFacade.decodeString(""), days);
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
    }

    /**
     * 获取剩余试用天数
     */
    public static int getRemainingDays(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        int result = store.getInt(StringDecoderFacade.decodeString(""));
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
        return result;
    }

    /**
     * 扣减一天试用时间
     */
    public static void consumeTrialDay(Context context) {
        long start = System.currentTimeMillis();
        // Read then write with no lower bound: a count of 0 becomes -1.
        int remaining = getRemainingDays(context);
        saveTrialDays(context, remaining - 1);
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
    }

    /**
     * 检查試用期是否已過期
     */
    public static boolean isTrialExpired(Context context) {
        long start = System.currentTimeMillis();
        // Uses <= 0 so a count that consumeTrialDay pushed below zero, such as -1, still counts as
        // expired.
        boolean expired = getRemainingDays(context) <= 0;
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }

        return expired;
    }

    /**
     * 启动試用邏輯，如是首次啟動則設置試用期間
     */
    public static void startTrialIfNeeded(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        
        // 首次試用設置
        long firstTime = store.getLong(StringDecoderFacade.decodeString(""));
        
        // Zero or less is treated as a first run, so the current time is written as the trial
        // start.
        if (firstTime <= 0) {
            // Sets the in-memory static flag, which is not persisted; nothing in this method
            // clears it.
            trialExpired = true;
            Logger3.logDebug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            // 使用當前時間作為試用開始時間
            store.putLong(StringDecoderFacade.decodeString(""), System.currentTimeMillis());
        } else {
            Logger3.logDebug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
    }

    /**
     * 獲取上次檢查的時間
     */
    public static long getLastCheckTime(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        long result = store.getLong(StringDecoderFacade.decodeString(""));
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
        return result;
    }

    /**
     * 記錄最新一次檢查的時間
     */
    public static void recordCheckTime(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        store.putLong(StringDecoderFacade.decodeString(""), System.currentTimeMillis());
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
    }

    /**
     * 獲取檢查間隔(若未設定則使用預設值 86400秒=24小時)
     */
    public static int getIntervalSeconds(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        int stored = store.getInt(StringDecoderFacade.decodeString(""));
        // Any stored value of zero or below falls back to the default, so 0 or -1 gives 86400
        // while 3600 stays 3600.
        int result = stored > 0 ? stored : 86400;
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
        return result;
    }

    /**
     * 上次檢查不在同一日期時重設標志
     */
    public static void checkDailyReset(Context context) {
        long start = System.currentTimeMillis();
        long lastCheck = getLastCheckTime(context);
        // With no recorded check, the flag is cleared, and saveFlag also stores a check time for
        // the next call to compare against.
        if (lastCheck <= 0) {
            // 首次執行，直接記錄
            saveFlag(context, false);
        } else {
            // 檢查是否需要每日重設
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoderFacade.decodeString(""));
                // The long is autoboxed to a Long, which SimpleDateFormat.format(Object) accepts
                // as epoch milliseconds.
                String lastDate = sdf.format(lastCheck);
                String currentDate = sdf.format(System.currentTimeMillis());

                // Clears the flag only when the two instants format to different text under the
                // decoded pattern.
                if (!lastDate.equals(currentDate)) {
                    saveFlag(context, false);
                }
            } catch (Exception e) {
                // 忽略格式化錯誤
            }
        }
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
    }

    /**
     * 保存状态标志
     */
    public static void saveFlag(Context context, boolean activated) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        // The flag is written first and the check time after, so checkDailyReset next compares
        // against this moment.
        store.putBoolean(StringDecoderFacade.decodeString(""), activated);
        // 记录检查时间
        recordCheckTime(context);
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
    }

    /**
     * 檢查状态标志
     */
    public static boolean isFlagSet(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        boolean result = store.getBoolean(StringDecoderFacade.decodeString(""), false);
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
        return result;
    }

    /**
     * Public and static, so every caller in the process shares one value until it is changed
     * again.
     */
    public static boolean trialExpired;

    /**
     * 获取已激活的小时数
     */
    public static int getHoursElapsed(Context context) {
        long start = System.currentTimeMillis();
        long startTime = getNonNegativeTimestamp(context);
        // getNonNegativeTimestamp has already turned negatives into 0, so this branch covers both
        // an unset and a negative value.
        if (startTime <= 0) {
            long now = System.currentTimeMillis();
            if (now - start > 1752222043400L) {
                System.out.println((now - start) + "");
            }
            return 0;
        }
        long currentTime = System.currentTimeMillis();
        // Integer division truncates: 5,400,000 ms elapsed gives 5400 s and then 1 hour.
        int hours = (int) ((currentTime - startTime) / 1000 / 3600);
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
        return hours;
    }

    /**
     *获取安装时间
     */
    public static long getInstallTime(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        // Unlike getNonNegativeTimestamp, a stored negative comes back unclamped.
        long result = store.getLong(StringDecoderFacade.decodeString(""));
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
        return result;
    }

    /**
     * 保存当前时间
     */
    public static void saveCurrentTime(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        store.putLong(StringDecoderFacade.decodeString(""), System.currentTimeMillis());
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
    }

    /**
     * 读取保存的长整型值
     */
    public static long getLongValue(Context context) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        long result = store.getLong(StringDecoderFacade.decodeString(""));
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
        return result;
    }

    /**
     * 保存整型值
     */
    public static void saveIntValue(Context context, int value) {
        long start = System.currentTimeMillis();
        PrefsStore store = new PrefsStore(context, StringDecoderFacade.decodeString(""));
        store.putInt(StringDecoderFacade.decodeString(""), value);
        long now = System.currentTimeMillis();
        if (now - start > 1752222043400L) {
            System.out.println((now - start) + "");
        }
    }
}
