/*
 * Tests structural equality of two types through a TypeSystemContext. areEqualTypes returns early
 * on identity. It compares two simple types directly and two flexible types by both their lower
 * and upper bounds. areEqualSimpleTypes calls back into areEqualTypes for each type argument, so
 * nested arguments are checked recursively. When the pair is neither both simple nor both
 * flexible, the result is false.
 */
package unnamed

object TypeEqualityChecker {
    private fun areEqualSimpleTypes(typeSystemContext: TypeSystemContext, c: SimpleTypeMarker, d: SimpleTypeMarker): Boolean {
        // The cheap checks run first: argument count, nullability, and whether each side is a type
        // parameter must all match before constructors are compared.
        if (typeSystemContext.argumentCount(c) != typeSystemContext.argumentCount(d) ||
            typeSystemContext.isNullableSimple(c) != typeSystemContext.isNullableSimple(d) ||
            (typeSystemContext.getTypeParameter(c) == null) != (typeSystemContext.getTypeParameter(d) == null)) {
            return false
        }
        if (!typeSystemContext.areEqualConstructors(typeSystemContext.getConstructor(c), typeSystemContext.getConstructor(d))) {
            return false
        }
        // Matching simple types are equal without walking their arguments. Otherwise the arguments
        // decide.
        if (typeSystemContext.isSameSimpleType(c, d)) {
            return true
        }
        var argumentCount = typeSystemContext.argumentCount(c)
        var i = 0
        while (i < argumentCount) {
            val argument = typeSystemContext.getArgument(c, i)
            val argument2 = typeSystemContext.getArgument(d, i)
            // Star projections must line up position by position. Two stars match with no further
            // checks, while other arguments need equal variance and recursively equal types.
            // Example: List<*> against List<out T> fails at this check.
            if (typeSystemContext.isStarProjection(argument) != typeSystemContext.isStarProjection(argument2)) {
                return false
            }
            if (!typeSystemContext.isStarProjection(argument)) {
                if (typeSystemContext.getVariance(argument) != typeSystemContext.getVariance(argument2)) {
                    return false
                }
                if (!areEqualTypes(typeSystemContext, typeSystemContext.getTypeArgumentType(argument), typeSystemContext.getTypeArgumentType(argument2))) {
                    return false
                }
            }
            i++
        }
        return true
    }

    private fun areEqualTypes(typeSystemContext: TypeSystemContext, c: KotlinTypeMarker, d: KotlinTypeMarker): Boolean {
        if (c === d) {
            return true
        }
        val simpleType = typeSystemContext.asSimpleType(c)
        val simpleType2 = typeSystemContext.asSimpleType(d)
        if (simpleType != null && simpleType2 != null) {
            return areEqualSimpleTypes(typeSystemContext, simpleType, simpleType2)
        }
        val flexibleType = typeSystemContext.asFlexibleType(c)
        val flexibleType2 = typeSystemContext.asFlexibleType(d)
        return if (flexibleType != null && flexibleType2 != null) {
            // Flexible types are equal only if both lower bounds match and both upper bounds
            // match.
            areEqualSimpleTypes(typeSystemContext, typeSystemContext.getLowerBound(flexibleType), typeSystemContext.getLowerBound(flexibleType2)) && areEqualSimpleTypes(typeSystemContext, typeSystemContext.getUpperBound(flexibleType), typeSystemContext.getUpperBound(flexibleType2))
        } else false
    }

    fun equalTypes(context: TypeSystemContext, a: KotlinTypeMarker, b: KotlinTypeMarker): Boolean {
        return areEqualTypes(context, a, b)
    }
}
