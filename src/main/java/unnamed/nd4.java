/*
 * Describes a property declaration in Kotlin's reflection descriptor model by combining a callable
 * member with a variable that has accessors. It exposes the getter and setter, which may be null,
 * the backing and delegate fields as AdContract2, and the type parameters. copy and
 * getOverriddenDescriptors again return nd4, and substitute takes a TypeSubstitutor to yield a
 * substituted property.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptorWithAccessors;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface nd4 extends CallableMemberDescriptor, VariableDescriptorWithAccessors {
    @Nullable
    PropertyGetterDescriptor getGetter();

    @Nullable
    PropertySetterDescriptor getSetter();

    @NotNull
    nd4 copy();

    @NotNull
    @Override
    Collection<? extends nd4> getOverriddenDescriptors();

    nd4 substitute(@NotNull TypeSubstitutor substitutor);

    @Nullable
    AdContract2 getBackingField();

    @Nullable
    AdContract2 getDelegateField();

    @NotNull
    List<TypeParameterDescriptor> getTypeParameterNodes();
}
