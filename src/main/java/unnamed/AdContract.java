package unnamed;

/**
 * The common marker of the ad contracts (splash, feed, banner, bidding, listener markers).
 */
public interface AdContract {
}
