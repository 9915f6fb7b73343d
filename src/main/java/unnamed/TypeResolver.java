/*
 * Declares resolving a non-null Descriptor into a non-null TypeHolder2.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeResolver {
    @NotNull TypeHolder2 resolve(@NotNull Descriptor desc);
}
