/*
 * Returns a new mutable list of the type provider's Any, Any?, Nothing and Nothing? types.
 */
package unnamed

fun ClassDescriptor.collectAll(): Collection<KotlinType> {
    return mutableListOf(
        this.getTypeProvider().getAnyType(),
        this.getTypeProvider().getNullableAnyType(),
        this.getTypeProvider().getNothingType(),
        this.getTypeProvider().getNullableNothingType()
    )
}
