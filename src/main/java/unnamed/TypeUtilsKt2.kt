/*
 * Extension checks on KotlinType2: inline-class detection, either directly or through one wrapper,
 * and nullability.
 */
package unnamed

fun KotlinType2.isInlineClassType(): Boolean {
    val unwrap = this.unwrap()
    return unwrap is InlineMarker || (unwrap is InlineWrapper && unwrap.underlying() is InlineMarker)
}

fun KotlinType2.isSimpleNullable(): Boolean = this.isNullableSimple()
