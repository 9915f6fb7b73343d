/*
 * Serializable base for list item beans, holding a paging index, exposure and intention
 * statistics, two labels and display markers. Subclasses take on the ExecInfoProvider contract
 * through it.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.ListDataHelper

import java.io.Serializable

import unnamed.ExecInfoProvider

/**
 * @desc 基础bean，负责实例对应相关的属性
 */
@Keep
abstract class BaseBean : Serializable, ExecInfoProvider {

    /**
     * 加载更多使用的索引
     */
    var pageNo: Int = -1

    /**
     * 壁纸曝光 string
     */
    var wallpaperExposure: String? = ""

    /**
     * 壁纸意图 带%
     */
    var wallpaperIntentionPercent: String? = ""

    /**
     * 标签一
     */
    var primaryLabel: String? = ""

    /**
     * 标签二
     */
    var secondaryLabel: String? = ""

    /**
     * 曝光率
     */
    var totalWpShowCntStd: String? = ""

    /**
     * 意图率
     */
    var totalSetWpInteRate: String? = ""

    /**
     * 0 意图
     * 1 曝光
     */
    var wallpaperType = 0

    /**
     * Starts as BeanType.NONE, and coverAdType starts as ListAdType.NULL, so an untouched item
     * carries both "none" markers.
     */
    var beanType = BeanType.NONE

    var coverAdType = ListDataHelper.ListAdType.NULL

    var effectCode: String? = ""
}
