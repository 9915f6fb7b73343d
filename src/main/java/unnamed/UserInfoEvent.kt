package unnamed

import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo

/** Posted on the EventBus when the user's info (VIP state and the like) was fetched anew. */
class UserInfoEvent {
    var userInfo: DevicesUserInfo? = null
    var vipDoc: String = ""

    @get:JvmName("devicesUserInfoValue")
    val devicesUserInfo: DevicesUserInfo? get() = userInfo
    val data: DevicesUserInfo? get() = userInfo

    fun getDevicesUserInfo(): DevicesUserInfo? = userInfo
}
