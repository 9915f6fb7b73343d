/*
 * Builds the default settings for quick-start bar widgets: an ordered list of apps to launch, a
 * text color, a background choice and an alpha. QuickStartBarConfig holds these as mutable
 * properties, and the companion create maps a widget type code to one of four presets. Colors come
 * from decoded strings that are turned into ColorBean and BackgroundColorChoose values.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import unnamed.StringDecoderFacade

/**
 * 描述：快捷启动 bar 小部件配置
 */
@Keep
data class QuickStartBarConfig(

    /**
     * bar 列表信息
     */
    var barItems: List<QuickStartApp4DbBean>,

    /**
     * 小部件字体显示颜色
     */
    var textColor:ColorBean,

    /**
     * 小部件背景颜色
     */
    var backgroundColor: BackgroundColorChoose,

    /**
     * 小部件背景透明度
     */
    var alpha: Int
) {
    companion object {
        /**
         * Compares code against WidgetType codes, and any code matching none of the three named
         * cases, unknown codes included, falls through to the four-app preset. Every preset passes
         * alpha 100 positionally as the last argument.
         */
        fun create(code: String):QuickStartBarConfig {
            // The text color goes through Color.parseColor, which throws IllegalArgumentException
            // when the decoded text is not a color it recognizes, so a bad string makes create
            // fail instead of falling back to another color.
            return when(code) {
                // The 12 preset holds a single bar entry, built from the package name and display
                // name of one AppEnum value.
                WidgetType.Quick_Start_Bar_12.code -> QuickStartBarConfig(
                    barItems = listOf(QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage, AppEnum.WEI_XIN.appName)),
                    textColor = ColorBean.fromColorInt(Color.parseColor(StringDecoderFacade.decodeString(""))),
                    backgroundColor =  BackgroundColorChoose.fromString(StringDecoderFacade.decodeString("")),
                    100
                )
                // The 21 preset also holds a single entry, but for a different AppEnum app than
                // the 12 preset.
                WidgetType.Quick_Start_Bar_21.code -> QuickStartBarConfig(
                    barItems = listOf(QuickStartApp4DbBean(AppEnum.KUAI_SHOU.appPackage, AppEnum.KUAI_SHOU.appName)),
                    textColor = ColorBean.fromColorInt(Color.parseColor(StringDecoderFacade.decodeString(""))),
                    backgroundColor =  BackgroundColorChoose.fromString(StringDecoderFacade.decodeString("")),
                    100
                )
                // The 22 preset holds three entries in the order written here, and the else branch
                // below repeats these three and appends a fourth.
                WidgetType.Quick_Start_Bar_22.code -> QuickStartBarConfig(
                    barItems = listOf(
                        QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage, AppEnum.WEI_XIN.appName),
                        QuickStartApp4DbBean(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage, AppEnum.WANG_YI_YUN_YIN_YUE.appName),
                        QuickStartApp4DbBean(AppEnum.WEI_BO.appPackage, AppEnum.WEI_BO.appName),
                    ),
                    textColor = ColorBean.fromColorInt(Color.parseColor(StringDecoderFacade.decodeString(""))),
                    backgroundColor =  BackgroundColorChoose.fromString(StringDecoderFacade.decodeString("")),
                    100
                )
                else -> QuickStartBarConfig(
                    barItems = listOf(
                        QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage, AppEnum.WEI_XIN.appName),
                        QuickStartApp4DbBean(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage, AppEnum.WANG_YI_YUN_YIN_YUE.appName),
                        QuickStartApp4DbBean(AppEnum.WEI_BO.appPackage, AppEnum.WEI_BO.appName),
                        QuickStartApp4DbBean(AppEnum.KUAI_SHOU.appPackage, AppEnum.KUAI_SHOU.appName),
                    ),
                    textColor = ColorBean.fromColorInt(Color.parseColor(StringDecoderFacade.decodeString(""))),
                    backgroundColor =  BackgroundColorChoose.fromString(StringDecoderFacade.decodeString("")),
                    100
                )
            }
        }
    }
}
