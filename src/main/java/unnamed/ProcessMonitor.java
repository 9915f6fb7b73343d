package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its watch on the app process: records when it was started. */
public final class ProcessMonitor {
    private ProcessMonitor() {
    }


    private static long startTime;

    public static void init() {
        startTime = System.currentTimeMillis();
    }

    public static void startMonitor() {
        if (startTime == 0) init();
    }
}
