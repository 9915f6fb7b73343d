/*
 * Holds the default look of custom-content quick-start widgets: text color, background choice and
 * alpha, with no app list. The companion create picks a preset from a widget type code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringDecoderFacade

/**
 * 描述：自定义内容 小部件 配置
 */
@Keep
data class QuickStartCustomConfig(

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
         * The Alipay and WeChat codes, three sizes each, get white text, and every other code gets
         * black text. All branches use alpha 100 and a background built by
         * BackgroundColorChoose.fromString from a decoded string.
         */
        fun create(code: String):QuickStartCustomConfig {
            return when(code) {
                // The three Alipay size codes share one branch, so they all get the same preset.
                WidgetType.Quick_Start_Alipay_22.code,
                WidgetType.Quick_Start_Alipay_42.code,
                WidgetType.Quick_Start_Alipay_44.code -> QuickStartCustomConfig(
                    textColor = ColorBean.fromColorInt(Color.WHITE),  // 白色
                    backgroundColor =  BackgroundColorChoose.fromString(StringDecoderFacade.decodeString("")),
                    100
                )
                // The three WeChat size codes share a branch whose text color and alpha match the
                // Alipay branch.
                WidgetType.Quick_Start_WeChat_22.code,
                WidgetType.Quick_Start_WeChat_42.code,
                WidgetType.Quick_Start_WeChat_44.code -> QuickStartCustomConfig(
                    textColor = ColorBean.fromColorInt(Color.WHITE),
                    backgroundColor =  BackgroundColorChoose.fromString(StringDecoderFacade.decodeString("")),
                    100
                )
                else -> QuickStartCustomConfig(
                    textColor = ColorBean.fromColorInt(Color.BLACK),
                    backgroundColor =  BackgroundColorChoose.fromString(StringDecoderFacade.decodeString("")),
                    100
                )
            }
        }
    }
}
