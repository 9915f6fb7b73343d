/*
 * Subtype of Descriptor2 that declares no members of its own.
 */
package unnamed;

public interface ExtendedListener extends Descriptor2 {
}
