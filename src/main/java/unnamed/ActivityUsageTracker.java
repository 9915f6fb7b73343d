/*
 * Measures how long the app stays in the foreground once a given activity has started, and counts
 * per day how often that activity pauses, keeping the count and its day of year in a PrefsStore.
 * The first start of the target activity creates a TaskTimer that runs TickRunnable after one
 * minute and then every three minutes. Each tick records the session (elapsed time plus day
 * rollover), saves the counters and hands elapsed time and count to a SaveTask, then posts
 * tickTask, which restarts the session clock. The lifecycle callbacks start the clock on a return
 * to the foreground and, when no activities remain started, pause the timer and mark the session
 * to be cleared on the next tick.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class ActivityUsageTracker {

    public static final String statusKey = StringDecoderFacade.decodeString("");

    public static final String configKey = StringDecoderFacade.decodeString("");

    public static final String tagKey = StringDecoderFacade.decodeString("");

    // Activity simple names that neither start nor end a session
    public static final String[] excludedActivityNames = new String[]{

    };

    /**
     * 60 * 1000 = 60000 ms, the wait before the first tick.
     */
    private static final int INITIAL_DELAY_MILLIS = 60 * 1000;

    /**
     * 3 * 60 * 1000 = 180000 ms between ticks, so each recorded session covers at most about this
     * long.
     */
    private static final int PERIOD_MILLIS = 3 * 60 * 1000;

    /**
     * Compared with the activity's canonical (fully qualified) class name, not its simple name.
     */
    private final String targetActivityName;
    /**
     * Built once here, so getTickTask hands out the same Runnable on every tick.
     */
    private final Runnable tickTask;
    private PrefsStore store;
    private int dailyCount;
    private int savedDay;
    /**
     * Zero means no session clock is running; onActivityStarted starts a new clock only in that
     * case.
     */
    private long sessionStartMillis = 0L;
    /**
     * Last measured session length, refreshed by recordSession and by the started and stopped
     * callbacks, and zeroed by startOrResetSession.
     */
    private long elapsedMillis = 0L;
    // Set when the app goes to the background, so the next tick clears the session start
    private boolean pendingReset = false;
    /**
     * Null until the target activity first starts; while null, onActivityStopped returns at once
     * and onActivityStarted skips all session handling.
     */
    private TaskTimer timer;

    public ActivityUsageTracker(String activityName) {
        this.targetActivityName = activityName;
        this.tickTask = (this::onTick);
        // Runs in the constructor so store, dailyCount and savedDay are set before any callback
        // can save them.
        loadDailyCounter();
    }

    private void loadDailyCounter() {
        long startTime = System.currentTimeMillis();

        store = new PrefsStore(AppCore.getAppContext(), StringDecoderFacade.decodeString(""));
        dailyCount = store.getInt(StringDecoderFacade.decodeString(""));
        savedDay = store.getInt(StringDecoderFacade.decodeString(""));
        // The stored count only holds for the day it was saved on
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Only the day of year is compared, so the year is ignored; e.g. saved day 45 read on day
        // 46 gives count 0 and savedDay 46, written back only by the next saveCounters.
        if (savedDay != today) {
            dailyCount = 0;
            savedDay = today;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    private long elapsedSinceStart() {
        long startTime = System.currentTimeMillis();

        // Plain wall-clock difference: a start of 1,000,000 read at 1,180,000 gives 180,000 ms.
        long result = System.currentTimeMillis() - sessionStartMillis;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
        return result;
    }

    private boolean isTargetActivity(Activity activity) {
        long startTime = System.currentTimeMillis();

        // Needs an exact match with targetActivityName, so a subclass or differently packaged
        // activity does not count.
        boolean result = activity.getClass().getCanonicalName().equals(targetActivityName);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
        return result;
    }

    /**
     * If the app went to the background since the last tick, the start is cleared to 0 so the next
     * onActivityStarted begins a fresh clock; otherwise the clock restarts now, so each tick
     * period is measured on its own.
     */
    private void startOrResetSession() {
        long startTime = System.currentTimeMillis();

        if (pendingReset) {
            pendingReset = false;
            sessionStartMillis = 0L;
        } else {
            sessionStartMillis = System.currentTimeMillis();
        }
        elapsedMillis = 0L;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    private void onTick() {
        long startTime = System.currentTimeMillis();

        Logger3.debug(statusKey, StringDecoderFacade.decodeString(""));
        // Runs through tickTask after TickRunnable has recorded the session, so the restart cannot
        // wipe the time before it is saved.
        startOrResetSession();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    /**
     * Same day: true adds one, false leaves the count alone. New day: the count becomes 1 whatever
     * the flag, e.g. savedDay 45, today 46, called from recordSession with false gives dailyCount
     * 1 and savedDay 46.
     */
    private void incrementDailyCount(boolean paused) {
        long startTime = System.currentTimeMillis();

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (savedDay == today) {
            if (paused) {
                dailyCount++;
            }
        } else {
            savedDay = today;
            dailyCount = 1;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    private boolean hasTimer() {
        long startTime = System.currentTimeMillis();

        boolean result = timer != null;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
        return result;
    }

    /**
     * Substring match, so one entry excludes every simple name that contains it; with the array
     * empty the result is false.
     */
    private boolean isExcluded(String className) {
        long startTime = System.currentTimeMillis();

        for (String ex : excludedActivityNames) {
            if (className.contains(ex)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1752222042994L) {
                    System.out.println(elapsed + "");

                }
                return true;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
        return false;
    }

    /**
     * Static access point that lets TickRunnable run the private recordSession.
     */
    public static void runRecordSession(ActivityUsageTracker instance) {
        long startTime = System.currentTimeMillis();

        instance.recordSession();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    public static Runnable getTickTask(ActivityUsageTracker instance) {
        long startTime = System.currentTimeMillis();

        Runnable result = instance.tickTask;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
        return result;
    }

    /**
     * The only place dailyCount and savedDay are written to the store.
     */
    private void saveCounters() {
        long startTime = System.currentTimeMillis();

        store.putInt(StringDecoderFacade.decodeString(""), dailyCount);
        store.putInt(StringDecoderFacade.decodeString(""), savedDay);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    /**
     * Elapsed time is read before the counters change; e.g. start 1,000,000 and now 1,180,000 send
     * SaveTask 180000 with the current count.
     */
    private void recordSession() {
        long startTime = System.currentTimeMillis();

        elapsedMillis = elapsedSinceStart();
        incrementDailyCount(false);
        saveCounters();

        TaskExecutor.execute(new SaveTask(elapsedMillis, dailyCount));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    private int getElapsedSeconds() {
        long startTime = System.currentTimeMillis();

        // Truncating division: 179,999 ms gives 179 s.
        int result = (int) (elapsedMillis / 1000);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
        return result;
    }

    public void onActivityStarted(Activity activity, int startedCount) {
        long startTime = System.currentTimeMillis();

        // Only the target activity creates the timer, and only once; other activities started
        // before it are ignored entirely.
        if (timer == null && isTargetActivity(activity)) {
            timer = new TaskTimer();
            timer.schedule(new TickRunnable(), INITIAL_DELAY_MILLIS, PERIOD_MILLIS);
            Logger3.debug(statusKey, StringDecoderFacade.decodeString(""));
        }

        if (hasTimer()) {
            Logger3.debug(statusKey, StringDecoderFacade.decodeString(""));
            // The clock is already running, e.g. a return to the foreground before a tick cleared
            // it, so the old start is kept and only elapsedMillis is refreshed.
            if (sessionStartMillis != 0L) {
                elapsedMillis = elapsedSinceStart();
                Logger3.debug(statusKey, StringDecoderFacade.decodeString("") + getElapsedSeconds() + StringDecoderFacade.decodeString(""));
            } else {
                String name = activity.getClass().getSimpleName();
                // An excluded activity leaves the clock stopped and the timer as it was.
                if (!isExcluded(name)) {
                    sessionStartMillis = System.currentTimeMillis();
                    if (timer != null) {
                        // Resumes the timer paused by onActivityStopped when the app went to the
                        // background.
                        timer.resume();
                    }
                    Logger3.debug(statusKey, StringDecoderFacade.decodeString(""));
                } else {
                    Logger3.info(statusKey, StringDecoderFacade.decodeString("") + name);
                }
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    /**
     * Each pause of the target activity adds one to today's count and is saved at once; other
     * activities change nothing.
     */
    public void onActivityPaused(Activity activity) {
        long startTime = System.currentTimeMillis();

        if (!isTargetActivity(activity)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222042994L) {
                System.out.println(elapsed + "");

            }
            return;
        }
        incrementDailyCount(true);
        saveCounters();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    public void onActivityStopped(Activity activity, int startedCount) {
        long startTime = System.currentTimeMillis();

        if (!hasTimer()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222042994L) {
                System.out.println(elapsed + "");

            }
            return;
        }
        // Refreshed on every stop, before the background check, so the log below reports the
        // current session length.
        elapsedMillis = elapsedSinceStart();
        // No started activities left: the app went to the background
        if (startedCount == 0) {
            String simpleName = activity.getClass().getSimpleName();
            // If the last activity to stop is excluded, the timer keeps running, no reset is
            // flagged, and the early return skips the final log.
            if (!isExcluded(simpleName)) {
                Logger3.debug(statusKey, StringDecoderFacade.decodeString(""));
                // The start time is not cleared here but by startOrResetSession on the next tick,
                // so coming back before that tick continues the old clock.
                pendingReset = true;
                timer.pause();
            } else {
                Logger3.info(statusKey, StringDecoderFacade.decodeString("") + activity.getClass().getSimpleName());

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1752222042994L) {
                    System.out.println(elapsed + "");

                }
                return;
            }
        }
        Logger3.debug(statusKey, StringDecoderFacade.decodeString("") + getElapsedSeconds() + StringDecoderFacade.decodeString(""));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222042994L) {
            System.out.println(elapsed + "");

        }
    }

    /**
     * Scheduled by the TaskTimer; the private constructor means only the tracker creates it.
     */
    public class TickRunnable implements Runnable {
        private TickRunnable() {
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();

            // Record the session, then hand the reset off to the task runner
            runRecordSession(ActivityUsageTracker.this);
            TaskRunner.post(getTickTask(ActivityUsageTracker.this));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222042993L) {
                System.out.println(elapsed + "");

            }
        }
    }

    /** A screen was created: its time counts from its start, so nothing is kept here. */
    public void onActivityCreated(Activity activity) {
    }
}
