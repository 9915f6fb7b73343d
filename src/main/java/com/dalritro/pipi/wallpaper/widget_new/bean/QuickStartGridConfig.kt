/*
 * Holds the editable settings of a quick-start grid widget (text color, background, alpha, column
 * setup, icon corner and app list) and builds a starting set for a given widget code. Every branch
 * of createForCode passes the same values: white text, a background parsed from the same decoded
 * string, alpha 100, a default IconCorner and the list from QuickStartWidgetHelper. Only the
 * IconColumnNumBean arguments change with the code. As a data class with var fields, it gets
 * equals, copy and component functions over all six properties.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecoderFacade

@Keep
data class QuickStartGridConfig(
    var textColor: ColorBean, // 文字颜色
    var backgroundColor: BackgroundColorChoose, // 背景设置
    var alpha: Int, // 透明度
    var iconColumnNum: IconColumnNumBean, // 列数
    var iconCorner: EditConfig.IconCorner, // 角数
    var appList: List<QuickStartApp4DbBean>, // app列表
) {
    companion object {
        /**
         * Matches code against the three grid WidgetType codes. Any other string, including an
         * empty one, reaches the else branch, which uses the no-argument IconColumnNumBean
         * constructor. Each call runs getAppDbBeanList() once.
         */
        fun createForCode(code: String): QuickStartGridConfig {
            return when (code) {
                WidgetType.Quick_Start_Grid_22.code -> QuickStartGridConfig(
                    ColorBean.fromColor(Color.WHITE),
                    BackgroundColorChoose.fromString(StringDecoderFacade.decode("")),
                    100,
                    IconColumnNumBean(2, 2, 4),
                    EditConfig.IconCorner(),
                    QuickStartWidgetHelper.getAppDbBeanList()
                )
                WidgetType.Quick_Start_Grid_42.code -> QuickStartGridConfig(
                    ColorBean.fromColor(Color.WHITE),
                    BackgroundColorChoose.fromString(StringDecoderFacade.decode("")),
                    100,
                    IconColumnNumBean(5, 4, 6),
                    EditConfig.IconCorner(),
                    QuickStartWidgetHelper.getAppDbBeanList()
                )
                WidgetType.Quick_Start_Grid_44.code -> QuickStartGridConfig(
                    ColorBean.fromColor(Color.WHITE),
                    BackgroundColorChoose.fromString(StringDecoderFacade.decode("")),
                    100,
                    IconColumnNumBean(5, 5, 5),
                    EditConfig.IconCorner(),
                    QuickStartWidgetHelper.getAppDbBeanList()
                )
                else -> QuickStartGridConfig(
                    ColorBean.fromColor(Color.WHITE),
                    BackgroundColorChoose.fromString(StringDecoderFacade.decode("")),
                    100,
                    IconColumnNumBean(),
                    EditConfig.IconCorner(),
                    QuickStartWidgetHelper.getAppDbBeanList()
                )
            }
        }
    }
}
