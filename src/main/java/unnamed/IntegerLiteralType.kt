/*
 * Models a simple type that cannot be written in source, has no type parameters and no nullable
 * supertype, and keeps a numeric value and a supertype list; refining it returns the same
 * instance.
 */
package unnamed

class IntegerLiteralType : SimpleType {

    override val parameters: List<TypeParameterDescriptor>
        get() = emptyList()

    private var value: Long = 0

    override val isDenotable: Boolean
        get() = false

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType = this

    override val memberScope: MemberScope2
        get() = descriptor.memberScope

    override val supertypeOrNull: Nothing?
        get() = null

    private var supertypeList: ArrayList<KotlinType2> = ArrayList()

    override val supertypes: Collection<KotlinType2>
        get() = supertypeList

    /**
     * Must be assigned before memberScope is read, or the lateinit access throws.
     */
    private lateinit var descriptor: ClassDescriptor

    override fun toString() = "IntegerValueType(" + value + ")"

}
