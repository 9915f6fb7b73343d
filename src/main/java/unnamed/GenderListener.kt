package unnamed

/**
 * The gender chosen in the gender dialog, or null when it was closed
 */
interface GenderListener {
    fun onSelected(s: String?)

    /** The dialog's name for [onSelected]. */
    fun onGenderSelected(gender: String?) = onSelected(gender)
}
