package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/** One tab of the main screen's menu as the server sends it (parsed by Gson); the app reads no field of it. */
@Keep
class MainTab
