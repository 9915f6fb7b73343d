package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Which ad sources a position may fill from: in debug mode every position can be forced to one source id
 * ({@link #forcedSourceId}); a source can be blocked for a slot (after its risk check fails).
 */
public final class SourceFilter {
    /** The source id debug mode loads every position from; null for none. */
    public static volatile String forcedSourceId;

    private static final Set<String> blocked = new CopyOnWriteArraySet<>();

    private SourceFilter() {
    }

    public static boolean isBlocked(String sourceName, String slotId) {
        return blocked.contains(sourceName + '/' + slotId);
    }

    public static void block(String sourceName, String slotId) {
        blocked.add(sourceName + '/' + slotId);
    }

    public static void unblock(String sourceName, String slotId) {
        blocked.remove(sourceName + '/' + slotId);
    }
}
