package unnamed;

/** The common kind of the typed ad components (TypedAd, AdComponent). No file calls a member on it. */
public interface BiddingSource {
}
