/*
 * Empty interface that extends AdMarker and declares no members.
 */
package unnamed;

public interface ApiService extends AdMarker {
}
