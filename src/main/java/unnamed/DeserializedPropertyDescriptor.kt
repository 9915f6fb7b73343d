/*
 * Describes a property read from serialized metadata. Most flags go up to PropertyDescriptorImpl,
 * while the ProtoBuf.Property record and its lookup tables stay on this class. The external flag
 * is read from the proto's flag bits, and createCopy rebuilds the same subclass so that copies
 * keep their metadata.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * The constructor's isExternal argument reaches only the superclass; reads of isExternal on this
 * class go through the override below.
 */
class DeserializedPropertyDescriptor(
    containingDeclaration: Descriptor2,
    correspondingProperty: PropertyDescriptor?,
    annotations: AnnotationProvider,
    modality: Modality,
    visibility: Visibility,
    isVar: Boolean,
    name: FilterContext,
    kind: CallableMemberDescriptor.Kind,
    isLateInit: Boolean,
    isConst: Boolean,
    isExternal: Boolean,
    isDelegated: Boolean,
    isExpect: Boolean,
    override val proto: ProtoBuf.Property,
    override val nameResolver: NameResolver,
    override val typeTable: NullableTypeTable,
    val versionRequirementTable: VersionRequirementTable,
    override val containerSource: ContainerSource?
) : PropertyDescriptorImpl(
    containingDeclaration, correspondingProperty, annotations, modality, visibility, isVar, name, kind,
    AdSourceDescriptor.NO_SOURCE, isLateInit, isConst, isExpect, false, isExternal, isDelegated
), DeserializedDescriptor {
    /**
     * Decoded from proto.flags on every read, so it always follows the serialized record.
     */
    override val isExternal: Boolean
        get() = ProtoFlags.isExternalProperty.get(proto.flags)

    override fun createCopy(
        newOwner: Descriptor2,
        newModality: Modality,
        newVisibility: Visibility,
        original: PropertyDescriptor?,
        kind: CallableMemberDescriptor.Kind,
        newName: FilterContext,
        source: AdSourceDescriptor
    ): PropertyDescriptorImpl {
        // The copy shares this descriptor's proto, nameResolver, typeTable,
        // versionRequirementTable and containerSource; original becomes its correspondingProperty,
        // and isExternal passed here is the proto-derived value.
        return DeserializedPropertyDescriptor(
            newOwner, original, annotations, newModality, newVisibility, isVar, newName, kind, isLateInit, isConst, isExternal,
            isDelegated, isExpect, proto, nameResolver, typeTable, versionRequirementTable, containerSource
        )
    }
}
