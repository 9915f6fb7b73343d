/*
 * Declares a non-null KotlinType2 and a non-null Descriptor2 base descriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedItem extends CallableMember {
    @NotNull
    KotlinType2 getType();

    @Override
    @NotNull
    Descriptor2 getBaseDescriptor();
}
