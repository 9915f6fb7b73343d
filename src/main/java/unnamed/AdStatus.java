package unnamed;

/**
 * Integer state codes shared as constants. The values are not in declaration order and skip 11 to
 * 13, 15 and 16, so code should compare against these names, not ranges or ordering.
 */
public interface AdStatus {

    public static final int STATE_READY = 1;

    public static final int STATE_LOADING = 10;

    public static final int STATE_LOADED = 9;

    public static final int STATE_PENDING = 2;

    public static final int STATE_INIT = 3;

    public static final int STATE_FAILED = 4;

    public static final int STATE_PAUSED = 5;

    public static final int STATE_CANCELLED = 6;

    public static final int STATE_EXPIRED = 7;

    public static final int STATE_REMOVED = 8;

    public static final int STATE_DONE = 14;

    public static final int STATE_CACHED = 17;

}
