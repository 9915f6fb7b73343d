package unnamed

/** Text comparisons that take nulls: equal texts (optionally ignoring case), and one text inside another. */
object TextMatcher {
    @JvmStatic
    @JvmOverloads
    fun matches(a: CharSequence?, b: CharSequence?, ignoreCase: Boolean = false): Boolean =
        a?.toString().equals(b?.toString(), ignoreCase)

    @JvmStatic
    @JvmOverloads
    fun textEquals(a: CharSequence?, b: CharSequence?, ignoreCase: Boolean = false): Boolean = matches(a, b, ignoreCase)

    @JvmStatic
    fun isSame(a: CharSequence?, b: CharSequence?): Boolean = matches(a, b)

    /** Whether [text] holds [part]. */
    @JvmStatic
    fun containsText(part: CharSequence?, text: CharSequence?): Boolean =
        part != null && text != null && text.contains(part)
}
