/*
 * Turns an Enumeration into a Sequence by wrapping its iterator, usable only within this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Enumeration

open class EnumerationUtils : BaseEnumerations() {
    @kotlin.internal.InlineOnly
    private inline fun <T> Enumeration<T>.asSequence(): Sequence<T> = iterator().asSequence()
}
