/*
 * Abstract base that adds no members to the Descriptor interface.
 */
package unnamed;

public abstract class AbstractKotlinType implements Descriptor {}
