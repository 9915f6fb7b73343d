package unnamed

/** Posted on the EventBus when the user signs in (with the profile) or out. */
class UserInfoEvent2(@get:JvmName("profileValue") val profile: Profile? = null, val isLogin: Boolean = false) {
    @get:JvmName("loggedInValue") val isLoggedIn: Boolean get() = isLogin
    val success: Boolean get() = isLogin
    val wallpaperInfo: Profile? get() = profile
    val data: Profile? get() = profile

    fun isLoggedIn(): Boolean = isLogin
    fun isValid(): Boolean = isLogin
    fun getProfile(): Profile? = profile
}
