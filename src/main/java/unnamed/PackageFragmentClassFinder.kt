package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider

class PackageFragmentClassFinder(private val packageFragmentProvider: PackageFragmentProvider) :
    ClassDataFinder {
    override fun findClassData(classId: ClassId): DeserializedClassDescriptor? {
        val packageFqName = classId.packageFqName
        for (fragment in PackageFragmentUtil.getPackageFragments(
            packageFragmentProvider,
            packageFqName
        )) {
            if (fragment !is DeserializedPackageFragment) continue
            val finder = fragment.classDataFinder
            val result = finder.findClassData(classId) ?: continue
            return result
        }
        return null
    }

}
