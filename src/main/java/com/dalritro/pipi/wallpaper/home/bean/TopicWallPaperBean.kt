/*
 * Holds one topic: its wallpaper list, its follow state and its display texts.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class TopicWallPaperBean {
    /**
     * Stays null until assigned, while the text fields start as empty strings.
     */
    var wallpaperList:ArrayList<WallPaperBean>? = null

    /**
     * id
     */
    var id = 0

    /**
     * 收藏数
     */
    var concernCount: String = ""

    /**
     * 话题名
     */
    var tagName: String = ""

    /**
     * 话题描述
     */
    var tagDes: String = ""

    /**
     * 话题顶部背景图
     */
    var bgImgUrl: String = ""

    /**
     * 是否关注
     */
    var alreadyConcern = false
}
