/*
 * Finds deserialized class data by asking each deserialized package fragment of the class's
 * package in turn.
 */
package unnamed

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
            // The first fragment that knows the class wins; null comes back only after all
            // fragments decline.
            val result = finder.findClassData(classId) ?: continue
            return result
        }
        return null
    }

}
