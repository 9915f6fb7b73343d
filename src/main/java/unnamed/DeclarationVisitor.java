package unnamed;

public interface DeclarationVisitor<R, D> {
    R visitPackageFragment(AdSource descriptor, D data);

    R visitFunction(zd4 descriptor, D data);

    R visitVariable(wd4 descriptor, D data);

    R visitTypeParameter(ClassDescriptorContract descriptor, D data);

    R visitClass(xd4 descriptor, D data);

    R visitConstructor(CallableMember2 descriptor, D data);

    R visitTypeAlias(qd4 descriptor, D data);

    R visitProperty(nd4 descriptor, D data);

    R visitScript(BaseConfig descriptor, D data);

    R visitPropertyGetter(PropertyGetterNode descriptor, D data);

    R visitReceiverParameter(ReceiverParameterNode descriptor, D data);

    R visitPropertySetter(PropertySetterNode descriptor, D data);

    R visitValueParameter(dd4 descriptor, D data);
}
