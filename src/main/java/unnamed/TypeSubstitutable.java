/*
 * Lets a declaration type produce a non-null T after applying a TypeSubstitutor to it.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;

public interface TypeSubstitutable<T extends SubstitutableDeclaration>
{

    @NotNull
    public abstract T substituteType(@NotNull TypeSubstitutor typeSubstitutor);
}
