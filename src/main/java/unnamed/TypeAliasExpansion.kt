package unnamed

/**
 * 类型别名的展开上下文，维护别名类型参数到实参的替换映射 [mapping]。
 * 嵌套别名链通过 [parent] 逐层关联。
 */
class TypeAliasExpansion private constructor(
    private val parent: TypeAliasExpansion?,
    val descriptor: TypeAliasDescriptor,
    val arguments: List<TypeProjection>,
    private val mapping: Map<TypeParameterDescriptor, TypeProjection>,
) {
    /** 递归检查别名链中是否包含指定描述符。 */
    fun 想畅畅畅转(descriptor: TypeAliasDescriptor): Boolean =
        this.descriptor == descriptor || parent?.想畅畅畅转(descriptor) == true

    /** 类型构造器的声明为类型参数时，返回其在 [mapping] 中的替换，否则返回 null。 */
    fun getReplacement(constructor: TypeConstructor): TypeProjection? =
        (constructor.玩畅畅想畅转畅畅想转() as? TypeParameterDescriptor)?.let { mapping[it] }

    companion object {
        /**
         * 为给定类型别名及其实参创建展开上下文。
         */
        fun create(
            // The current Expansion context
            parent: TypeAliasExpansion?,

            // The type alias for which the expansion should be created
            typeAliasDescriptor: TypeAliasDescriptor,

            // The list of type arguments for the passed typeAliasDescriptor
            arguments: List<TypeProjection>,
        ): TypeAliasExpansion {
            val params: List<TypeParameterDescriptor> = typeAliasDescriptor.想转转玩畅转().parameters
            val paramsToArgs: Map<TypeParameterDescriptor, TypeProjection> =
                MapFactory.玩转畅转转(params.map { it.想想想想畅转转玩玩转() }.zip(arguments))
            return TypeAliasExpansion(
                parent = parent,
                descriptor = typeAliasDescriptor,
                arguments = arguments,
                mapping = paramsToArgs
            )
        }
    }
}
