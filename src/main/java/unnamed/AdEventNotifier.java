/*
 * Static wrappers that forward ad events, clicks, config changes and a count query to the
 * AdEventDispatcher singleton, timing each call with the wall clock. Each method reads the clock,
 * calls the dispatcher and then subtracts the start time. It prints the elapsed milliseconds only
 * when that span runs past a fixed limit. The dispatcher's result is handed back unchanged by
 * queryCount.
 */
package unnamed;

import java.util.List;

public class AdEventNotifier {

    public static void reportEvent(String eventType,
                                   String eventName,
                                   String eventLabel,
                                   int eventValue,
                                   String extraData) {
        long startTime = System.currentTimeMillis();
        AdEventDispatcher.getInstance()
                .notifyAdEvent(eventType, eventName, eventLabel, eventValue, extraData);
        long timeUsed = System.currentTimeMillis() - startTime;
        // The dispatcher call has already run by this point, so the print depends only on how long
        // that call took, not on its outcome.
        if (timeUsed > 1752222043196L) {
            System.out.println(timeUsed + "ms)");
        }
    }

    public static void recordEvent(String category,
                                   String action,
                                   String label) {
        long startTime = System.currentTimeMillis();
        AdEventDispatcher.getInstance()
                .notifyAdClick(category, action, label);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1752222043196L) {
            System.out.println(timeUsed + "ms)");
        }
    }

    /**
     * The media, ad and position type ids and the keyword list go to notifyConfigChanged exactly
     * as given.
     */
    public static void reportBatch(int mediaTypeId,
                                   int adTypeId,
                                   int positionType,
                                   List<String> keywords) {
        long startTime = System.currentTimeMillis();
        AdEventDispatcher.getInstance()
                .notifyConfigChanged(mediaTypeId, adTypeId, positionType, keywords);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1752222043196L) {
            System.out.println(timeUsed + "ms)");
        }
    }

    public static int queryCount(String queryKeyword,
                                 String start,
                                 String end,
                                 boolean enableDateSplit,
                                 boolean caseSensitive) {
        long startTime = System.currentTimeMillis();
        // The answer is kept before the timing check so that queryCount returns it whether or not
        // the span is printed.
        int result = AdEventDispatcher.getInstance()
                .findFirstPositive(queryKeyword, start, end, enableDateSplit, caseSensitive);
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 1752222043196L) {
            System.out.println(timeUsed + "ms)");
        }
        return result;
    }
}
