/*
 * Declares no members of its own and only inherits those of AdContract.
 */
package unnamed;

public interface ListenerMarker extends AdContract {
}
