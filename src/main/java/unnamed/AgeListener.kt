package unnamed

/**
 * The age chosen in the age dialog, or null when it was closed
 */
interface AgeListener {
    fun onSelected(s: String?)

    /** The dialog's name for [onSelected]. */
    fun onAgeSelected(age: String?) = onSelected(age)
}
