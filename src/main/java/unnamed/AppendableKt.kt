/*
 * Extension helpers over Appendable that append and hand back the receiver so calls can chain; the
 * private newline helpers add a single '\n' after the text, and appendElement picks an append
 * overload from the element's runtime type.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

fun <T : Appendable> T.appendAll(vararg value: CharSequence): T {
	for (item in value) append(item)
	return this
}

@Suppress("UNCHECKED_CAST")
fun <T : Appendable> T.appendRange(value: CharSequence, startIndex: Int, endIndex: Int): T {
	return append(value, startIndex, endIndex) as T
}

@kotlin.internal.InlineOnly
private inline fun Appendable.appendLine(sequence: CharSequence): Appendable {
	return append(sequence).appendNewline()
}

@kotlin.internal.InlineOnly
private inline fun Appendable.appendCharLine(c: Char): Appendable {
	return append(c).appendNewline()
}

@kotlin.internal.InlineOnly
private inline fun Appendable.appendNewline(): Appendable {
	return append('\n')
}

fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
	when {
		transform != null -> append(transform(element))
		// A null element matches this nullable check, so it reaches append(CharSequence?) instead
		// of the toString branch.
		element is CharSequence? -> append(element)
		element is Char -> append(element)
		else -> append(element.toString())
	}
}
