/*
 * Declares a visitor over declaration descriptors. Each visit method receives one kind of
 * descriptor plus a caller-supplied data value of type D and returns a result of type R, so one
 * implementation can compute a per-kind value without casting. Most kinds use Kotlin reflection
 * descriptor types; package fragments, properties and scripts take AdSource, nd4 and BaseConfig
 * instead.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor;

public interface DeclarationVisitor<R, D> {
    R visitPackageFragment(AdSource descriptor, D data);

    R visitFunction(FunctionDescriptor descriptor, D data);

    R visitVariable(VariableDescriptor descriptor, D data);

    R visitTypeParameter(TypeParameterDescriptor descriptor, D data);

    R visitClass(ClassDescriptor descriptor, D data);

    R visitConstructor(ConstructorDescriptor descriptor, D data);

    R visitTypeAlias(TypeAliasDescriptor descriptor, D data);

    /**
     * nd4 exposes getter, setter, backing and delegate fields, so property visitors can reach
     * accessors from the descriptor itself.
     */
    R visitProperty(nd4 descriptor, D data);

    R visitScript(BaseConfig descriptor, D data);

    R visitPropertyGetter(PropertyGetterDescriptor descriptor, D data);

    R visitReceiverParameter(ReceiverParameterDescriptor descriptor, D data);

    R visitPropertySetter(PropertySetterDescriptor descriptor, D data);

    R visitValueParameter(ValueParameterDescriptor descriptor, D data);
}
