/*
 * Wraps a KotlinJvmBinaryClass as a source element, keeping its incompatibility info, pre-release
 * flag and ABI stability alongside it; only the binary class is readable from outside.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerAbiStability

/**
 * The source element for the classes loaded from a [KotlinJvmBinaryClass].
 */
class BinaryClassSource(
    val binaryClass: KotlinJvmBinaryClass,
    private val incompatibility: IncompatibilityInfo<ClassData>?,
    private val isPreRelease: Boolean,
    private val abiStability: DeserializedContainerAbiStability,
) : SourceElement {

    override fun toString(): String = javaClass.simpleName + ": " + binaryClass

    /**
     * Shows the class by its fully qualified name, e.g. Class 'a.b.C'.
     */
    override fun getPresentableString(): String =
        "Class '" + binaryClass.getClassId().asSingleFqName().asString() + "'"

    override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE
}
