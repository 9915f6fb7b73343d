/*
 * Marker interface that adds no members to AdContract and only gives it a separate type name.
 */
package unnamed;

public interface BiddingListener2 extends AdContract {
}
