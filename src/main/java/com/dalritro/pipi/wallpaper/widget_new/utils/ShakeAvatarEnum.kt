package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Built-in avatars of the shake-avatar picture widget: the drawable name and its preview. */
enum class ShakeAvatarEnum(val resName: String, val previewResId: Int) {
    Type1("img_shake_avatar_type1", R.mipmap.img_shake_avatar_type1);
}
