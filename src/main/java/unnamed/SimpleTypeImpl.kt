/*
 * Implements a simple type over a fixed constructor, argument list, nullability flag and member
 * scope, with no annotations of its own. Changes to nullability or annotations return wrappers
 * around this instance, and refinement defers to the injected factory.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class SimpleTypeImpl(
    private val typeConstructor: SimpleType,
    override val arguments: List<TypeProjection>,
    private val markedNullable: Boolean,
    override val memberScope: MemberScope,
    private val refinedTypeFactory: (KotlinTypeRefiner) -> AbstractSimpleType?
) : AbstractSimpleType() {

    override val annotations: AnnotationProvider get() = AnnotationProvider.EMPTY

    override val constructor: SimpleType get() = typeConstructor

    override val isMarkedNullable: Boolean get() = markedNullable

    /**
     * A matching flag returns this; e.g. a non-null type asked for nullable=true is wrapped in
     * NullableSimpleType.
     */
    override fun makeNullableAsSpecified(nullable: Boolean): AbstractSimpleType =
        if (nullable == isMarkedNullable) this
        else if (nullable) NullableSimpleType(this)
        else NotNullSimpleType(this)

    override fun replaceAnnotations(newAnnotations: AnnotationProvider): AbstractSimpleType =
        if (newAnnotations.isEmpty()) {
            this
        } else {
            AnnotatedSimpleType(this, newAnnotations)
        }

    /**
     * A factory result of null leaves the type unrefined.
     */
    override fun refineType(kotlinTypeRefiner: KotlinTypeRefiner): AbstractSimpleType =
        refinedTypeFactory(kotlinTypeRefiner) ?: this

    init {
        // error() throws IllegalStateException, so no instance is ever built over an error scope.
        if (memberScope is ErrorUtils.ErrorType) {
            error("SimpleTypeImpl should not be created for error type: $memberScope\n$constructor")
        }
    }
}
