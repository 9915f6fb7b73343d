package unnamed;

/** The network of a loader that was made without one (no ad network's SDK behind it). */
public class NativeAdConfig extends AdRequest2 {
}
