package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface nd4 extends CallableMemberDescriptor, DescriptorBase {
    @Nullable
    PropertyGetterNode getGetter();

    @Nullable
    PropertySetterNode getSetter();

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
    List<TypeParameterNode> getTypeParameterNodes();
}
