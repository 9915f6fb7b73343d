/*
 * Shorthands that build a Regex from the receiver string with no option, one option, or a set of
 * options.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@kotlin.internal.InlineOnly
inline fun String.toRegex(): Regex = Regex(this)

@kotlin.internal.InlineOnly
inline fun String.toRegex(option: RegexOption): Regex = Regex(this, option)

@kotlin.internal.InlineOnly
inline fun String.toRegex(options: Set<RegexOption>): Regex = Regex(this, options)
