package unnamed;

/** Hears the SDK core ad cache change. */
public interface AdCacheCallback {
    void onCacheChanged();
}
