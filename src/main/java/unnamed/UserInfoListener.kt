package unnamed

import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean

interface UserInfoListener : BaseCallback {

    fun onUserInfoChanged(userInfo: UserInfoBean)

    /** The user's info could not be loaded (the presenter's failed state). */
    fun showUserInfoError(code: Int) {}

    override fun showState() = showUserInfoError(0)
}
