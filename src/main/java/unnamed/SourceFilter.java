package unnamed;

/**
 * Which ad sources a position may fill from: in debug mode every position can be forced to one source id
 * ({@link #forcedSourceId}). No source is blocked for a slot here: the risk list that blocks them comes
 * from the mediation's server.
 */
public final class SourceFilter {
    /** The source id debug mode loads every position from; null for none. */
    public static volatile String forcedSourceId;

    private SourceFilter() {
    }

    public static boolean isBlocked(String sourceName, String slotId) {
        return false;
    }
}
