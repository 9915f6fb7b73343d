package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Built-in avatars of the shake-avatar picture widget: the drawable name, its preview and the picture. */
enum class ShakeAvatarEnum(val resName: String, val previewResId: Int, val resId: Int = previewResId) {
    Type1("img_shake_avatar_type1", R.mipmap.img_shake_avatar_type1);
}
