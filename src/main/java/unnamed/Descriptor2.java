/*
 * Declares a named, annotated descriptor that accepts a typed visitor and may have a base
 * descriptor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Named;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Descriptor2 extends Named, Annotated {
    @NotNull
    Descriptor2 withDefaults();

    <R, D> R accept(DeclarationVisitor<R, D> visitor, D data);

    /**
     * May return null, so callers must check it first.
     */
    @Nullable
    Descriptor2 getBaseDescriptor();
}
