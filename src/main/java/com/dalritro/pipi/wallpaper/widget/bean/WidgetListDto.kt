/*
 * Holds the widget configuration read from a JSON object: a list of widget categories and a list
 * of widgets, each defaulting to an empty list.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import unnamed.StringDecoderFacade

/**
 * 小组件配置
 * 格式：
 * {
 * "widgetCategoryList":[小组件分类],
 * "widgetInfoList": 小组件列表
 * }
 */
@Keep
data class WidgetListDto(
    val widgetCategoryList: List<WidgetCategoryDto>? = emptyList(),
    val widgetInfoList: List<WidgetInfoDto>? = emptyList()
){
    override fun toString(): String {
        return StringDecoderFacade.decode("") + widgetCategoryList +
                StringDecoderFacade.decode("") + widgetInfoList + ")"
    }
}
