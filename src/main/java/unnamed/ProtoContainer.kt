/*
 * Holds the name resolver, type table and optional source that protobuf metadata needs for either
 * a package or a class. A package container takes its fqName as given. A class container resolves
 * a classId from the proto's fqName and derives its fqName from that.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

sealed class ProtoContainer(
    val nameResolver: NameResolver,
    val typeTable: NullableTypeTable,
    val source: AdSourceDescriptor?
) {
    abstract val fqName: FqName
    class PackageContainer(
        override val fqName: FqName,
        nameResolver: NameResolver,
        typeTable: NullableTypeTable,
        source: AdSourceDescriptor?
    ) : ProtoContainer(nameResolver, typeTable, source)

    class ClassContainer(
        val classProto: ProtoBuf.Class,
        nameResolver: NameResolver,
        typeTable: NullableTypeTable,
        source: AdSourceDescriptor?,
        val outerClass: ClassContainer?
    ) : ProtoContainer(nameResolver, typeTable, source) {
        val classId = ClassIdResolver.resolve(nameResolver, classProto.fqName)
        /**
         * Falls back to CLASS when the flag lookup yields null.
         */
        val kind: ProtoBuf.Class.Kind = ProtoFlags.classKind.get(classProto.flags) ?: ProtoBuf.Class.Kind.CLASS
        val isInner: Boolean = ProtoFlags.isInner.get(classProto.flags)

        override val fqName: FqName
            get() = classId.asSingleFqName()
    }

    /**
     * Prints the concrete subclass name and fqName, for example "PackageContainer: <fqName>".
     */
    override fun toString(): String = "${this::class.java.simpleName}: $fqName"
}
