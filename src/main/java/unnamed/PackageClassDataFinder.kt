/*
 * Indexes a package fragment's class protos by ClassId, resolving each fqName through the name
 * resolver. findClassData builds a DeserializedClassDescriptor for an indexed id and returns null
 * for any other id.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class PackageClassDataFinder(
        proto: ProtoBuf.PackageFragment,
        private val nameResolver: NameResolver,
        private val metadataVersion: MetadataVersion,
        private val classSource: (ClassId) -> AdSourceDescriptor
) : ClassDataFinder {
    /**
     * If two protos resolve to the same ClassId, associateBy keeps the later one.
     */
    private val classProtos = proto.class_List.associateBy {
        ClassIdResolver.resolve(nameResolver, it.fqName)
    }

    override fun findClassData(classId: ClassId): DeserializedClassDescriptor? {
        return classProtos[classId]?.let { classProto ->
            DeserializedClassDescriptor(
                    nameResolver, classProto, metadataVersion, classSource(classId)
            )
        }
    }

    fun getClassIds(): Collection<ClassId> = classProtos.keys
}
