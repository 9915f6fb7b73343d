package unnamed;

import android.util.Log;

/** Logs a caught error with the tag and the step it happened in. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logError(String tag, Throwable error, String step) {
        Log.w(tag == null ? "ErrorLogger" : tag, step, error);
    }
}
