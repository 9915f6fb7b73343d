package unnamed;

/** Hears that an ad of a type was loaded into the SDK core cache. */
public interface LoadCallback {
    void onLoaded(int adType);
}
