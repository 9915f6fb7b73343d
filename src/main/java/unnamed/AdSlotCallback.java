/*
 * Marker interface adding no members of its own to AdContract.
 */
package unnamed;

public interface AdSlotCallback extends AdContract {
}
