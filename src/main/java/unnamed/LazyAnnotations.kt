/*
 * Defers building the annotation list until it is first iterated or checked for emptiness, using a
 * storageManager lazy value.
 */
package unnamed

open class LazyAnnotations(storageManager: StorageManager, compute: () -> List<AnnotationDescriptor>) : AnnotationProvider {
    private val annotations by storageManager.createLazyValue(compute)

    override fun iterator(): Iterator<AnnotationDescriptor> = annotations.iterator()

    override fun isEmpty(): Boolean = annotations.isEmpty()
}
