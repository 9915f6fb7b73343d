/*
 * Declares BiddingTracker, an empty interface that adds nothing to AdContract.
 */
package unnamed;

public interface BiddingTracker extends AdContract {

}
