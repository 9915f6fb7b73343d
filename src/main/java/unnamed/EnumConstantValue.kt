/*
 * Constant holding an annotation descriptor; conversion returns its type and ignores the module.
 */
package unnamed

class EnumConstantValue(value: AnnotationDescriptor) : ValueHolder<AnnotationDescriptor>(value) {
    override fun convert(module: ClassDescriptor) = value.type
}
