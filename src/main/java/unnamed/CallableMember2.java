/*
 * Describes a callable member whose return type and type parameters narrow BaseConfig's to
 * non-null results, and which adds its owning class, visibility, suspend flag and a substitution
 * that may yield null.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallableMember2 extends BaseConfig {
    @Override
    @NotNull
    DataItem getReturnType();

    @Override
    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();

    @NotNull
    ClassDescriptor getContainingClass();
    @Nullable
    CallableMember2 substitute(@NotNull TypeSubstitutor substitutor);

    @NotNull
    ClassDescriptor2 getVisibility();

    boolean isSuspend();
}
