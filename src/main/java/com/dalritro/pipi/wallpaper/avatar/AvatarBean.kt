package com.dalritro.pipi.wallpaper.avatar

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 头像：列表里的一张头像图片，和壁纸一样带 id、预览图和会员标记
 */
@Keep
open class AvatarBean : WallPaperBean()
