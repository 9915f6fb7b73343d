package unnamed;

import java.util.Calendar;

/**
 * The SDK core's clock: the device time corrected by the server time it last saw (setServerTime), and whether
 * two times fall on the same day (the counting window of the ad counters).
 */
public final class TimeProvider {
    private static long offset;

    private TimeProvider() {
    }

    public static void setServerTime(long serverTime) {
        if (serverTime > 0) offset = serverTime - System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    public static long now() {
        return currentTimeMillis();
    }

    public static boolean isSameDay(long a, long b) {
        Calendar x = Calendar.getInstance();
        x.setTimeInMillis(a);
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameWindow(long a, long b) {
        return isSameDay(a, b);
    }
}
