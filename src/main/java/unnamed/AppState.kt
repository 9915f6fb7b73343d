package unnamed

/** The user state PayManager checks, as MainConfigHelper keeps it. */
object AppState {
    fun isLoggedIn(): Boolean = MainConfigHelper.isLoggedIn()

    /** Whether the one-time flag (the pay-failed detain offer) was already shown. */
    fun isFlagShown(): Boolean = MainConfigHelper.isFlagShown
}
