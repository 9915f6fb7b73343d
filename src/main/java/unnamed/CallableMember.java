/*
 * Describes a callable Kotlin declaration through reflection descriptors: its signature parts, the
 * members it overrides, its original form and visitor dispatch. It combines these with the
 * visibility and substitution contracts.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorNonRoot;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Substitutable;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CallableMember
        extends DeclarationDescriptorNonRoot, VisibilityAware, Substitutable<CallableMember> {
    /**
     * Nullable, so callers must handle a member whose return type is absent.
     */
    @Nullable
    KotlinType getReturnType();

    @NotNull
    List<TypeParameterDescriptor> getTypeParameters();

    @Nullable
    ReceiverParameterDescriptor getDispatchReceiverParameter();

    @Nullable
    ReceiverParameterDescriptor getExtensionReceiverParameter();

    @NotNull
    List<ValueParameterDescriptor> getValueParameters();

    @NotNull
    Collection<? extends CallableMember> getOverriddenDescriptors();

    /**
     * Declared non-null, unlike the return type and both receivers.
     */
    @NotNull
    CallableMember getOriginal();

    boolean isExpect();

    @Nullable
    <V> V accept(Visitor<V> visitor);

    /**
     * Declares no methods, so what accept does rests entirely on implementations.
     */
    public interface Visitor<V> {
    }
}
