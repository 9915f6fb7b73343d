/*
 * Describes a Descriptor that also exposes a non-null list of its type parameters.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GenericType extends Descriptor {
    @NotNull
    List<UpperBoundsHolder> getTypeParameters();
}
