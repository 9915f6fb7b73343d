package com.dalritro.pipi.wallpaper.widget.bean

import unnamed.ExecInfoProvider
import unnamed.WidgetEntity
import androidx.annotation.Keep

/** A widget style as the server lists it in the gallery; a super widget carries its [subWidgets]. */
@Keep
data class WidgetInfoBean(
    var id: Int = 0,
    var widgetCode: String = "",
    var code: String = "",
    var name: String = "",
    var label: String = "",
    var previewUrl: String = "",
    var widgetBackgroundUrl: String = "",
    var widgetCategory: String = "",
    var categoryCode: String = "",
    var vipStatus: Int = 0,
    var wide: Int = 0,
    var height: Int = 0,
    var colNum: Int = 0,
    var rowNum: Int = 0,
    var isSuperWidget: Boolean = false,
    var isDesktopIsland: Boolean = false,
    var isAirpods: Boolean = false,
    var subWidgets: List<WidgetInfoBean>? = null
) : ExecInfoProvider {
    override val execId: String get() = widgetCode
    override val execVipFeatures: Int get() = vipStatus

    /** The style as a saved widget entity (code, name, size category and membership level). */
    fun toMyAppWidgetPo(): WidgetEntity =
        WidgetEntity(code = widgetCode, name = name, category = widgetCategory, vipStatus = vipStatus)

    fun toWidgetBean(): WidgetBean = WidgetBean().also {
        it.id = id
        it.code = code
        it.name = name
        it.widgetCode = widgetCode
        it.widgetCategory = widgetCategory
        it.coverUrl = previewUrl
        it.colNum = colNum
        it.rowNum = rowNum
    }
}
