package unnamed;

/** A declaration described by the reflection model: the common super-type of the descriptor interfaces. */
public interface Descriptor {
}
