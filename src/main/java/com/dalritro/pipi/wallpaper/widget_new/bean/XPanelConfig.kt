/*
 * Describes a panel widget's style as three mutable values: a text colour, a background choice and
 * an alpha. The companion picks a starting style from a widget code string by comparing it against
 * WidgetType codes branch by branch. The first branch that matches decides which constructor
 * defaults are replaced. Each call builds a new instance, so callers can change the result without
 * affecting other configs.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.StringDecoderFacade

@Keep
open class XPanelConfig(
    var textColor: ColorBean = ColorBean.fromColor(
        Color.BLACK
    ),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(android.graphics.Color.WHITE),
    var alpha: Int = 100
) {

    companion object Factory {
        // Default style for each widget code
        fun forWidgetCode(widgetCode: String): XPanelConfig {
            // The three Astronaut sizes take both text colour and background from decoded colour
            // strings; Color.parseColor throws IllegalArgumentException if the decoded text is not
            // a colour it recognises.
            return if (widgetCode == WidgetType.XPanel_Astronaut_44.code
                || widgetCode == WidgetType.XPanel_Astronaut_42.code
                || widgetCode == WidgetType.XPanel_Astronaut_22.code) {
                XPanelConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringDecoderFacade.decode(""))),
                    backgroundColor = BackgroundColorChoose.fromColorString(StringDecoderFacade.decode(""))
                )

            } else if (widgetCode == WidgetType.XPanel_Classic_22.code
                || widgetCode == WidgetType.XPanel_Classic_42.code
                || widgetCode == WidgetType.XPanel_Classic_44.code) {
                // The Classic sizes keep the default black text and only replace the background.
                XPanelConfig(
                    backgroundColor = BackgroundColorChoose.fromColorString(StringDecoderFacade.decode(""))
                )

            }else if (widgetCode == WidgetType.XPanel_Dinosaur_22.code){
                // Each Dinosaur size is matched on its own because each uses a different mipmap
                // background. For example, the XPanel_Dinosaur_42 code skips this branch and lands
                // on the 42 image in the next one.
                XPanelConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringDecoderFacade.decode(""))),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_xpanel_dinosaur_22_1)
                )
            } else if (widgetCode == WidgetType.XPanel_Dinosaur_42.code){
                XPanelConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringDecoderFacade.decode(""))),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_xpanel_dinosaur_42_1)
                )
            } else if (widgetCode == WidgetType.XPanel_Dinosaur_44.code) {
                XPanelConfig(
                    textColor = ColorBean.fromColor(Color.parseColor(StringDecoderFacade.decode(""))),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_xpanel_dinosaur_44_1)
                )
            } else if (widgetCode == WidgetType.XPanel_Fat_Shark_22.code
                || widgetCode == WidgetType.XPanel_Fat_Shark_42.code
                || widgetCode == WidgetType.XPanel_Fat_Shark_44.code) {
                // The Fat Shark sizes share white text and a decoded background colour.
                XPanelConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromColorString(StringDecoderFacade.decode(""))
                )
            } else if (widgetCode == WidgetType.XPanel_Apple_Color_42.code) {
                // Only the 42 size of Apple Color has a branch here.
                XPanelConfig(
                    textColor = ColorBean.fromColor(Color.WHITE),
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_xpanel_color_42_1)
                )
            } else {
                // Any code not matched above, an unknown one included, gets black text and a
                // decoded background colour; alpha stays 100 in every branch.
                XPanelConfig(
                    backgroundColor = BackgroundColorChoose.fromColorString(StringDecoderFacade.decode(""))
                )
            }
        }
    }
}
