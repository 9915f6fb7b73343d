package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Built-in avatars of the smart panel widget. */
enum class CustomAvatarEnum(val resName: String, val resId: Int) {
    Default("img_custom_avatar_default", R.mipmap.img_custom_avatar_default);
}
