package com.dalritro.pipi.wallpaper.vip.dialog

/**
 * The exec ids of the scenes that open a VIP page with a free chance to hold the user back
 */
object ExecId {
    const val LAUNCH = "launch"
    const val SESSION = "session"
    const val ALARM = "alarm"
}
