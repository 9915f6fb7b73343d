package unnamed;

/** Hears that stats rows are waiting (2: the count grew, 3: a save was forced). */
public interface EventSink {
    void notifyCount(int eventType);
}
