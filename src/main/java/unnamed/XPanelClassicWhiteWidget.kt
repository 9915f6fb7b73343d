/*
 * Keeps an XPanelConfig and the view logic in step for a classic white X panel widget. Each setter
 * writes the value into the config first and then passes it to the logic. toJson serializes that
 * same config. loadConfig binds and refreshes the view, replaces the config with the stored one
 * when present, and replays its values through the setters.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelClassicWhiteLogic

class XPanelClassicWhiteWidget(widgetEntity: WidgetEntity) : BaseWidget(widgetEntity) {
    private val logic = XPanelClassicWhiteLogic(widgetEntity)
    /**
     * Defaults come from the widget code until loadConfig parses a stored config.
     */
    private var config: XPanelConfig = XPanelConfig.forWidgetCode(widgetEntity.code)
    override fun toJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun setTextColor(color: ColorBean) {
        config.textColor = color
        logic.updateTextColor(color)
    }

    /**
     * Besides updating config and logic, also forwards alpha to the base widget.
     */
    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        config.alpha = alpha
        logic.applyBackground(alpha)
    }

    override fun setBackgroundColor(colorChoose: BackgroundColorChoose) {
        config.backgroundColor = colorChoose
        logic.updateBackgroundColor(colorChoose)
    }



    /**
     * Offers text color, background color and alpha for editing, in that order.
     */
    override fun getEditConfigs(): MutableList<EditConfig> {
        return mutableListOf(
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
        )

    }


    override fun loadConfig(context: Context) {
        logic.bindView(getWidgetView(), entity)
        logic.refresh()

        // When parsing yields null, the code-based defaults from construction stay in use.
        config = entity.parseConfig<XPanelConfig>(XPanelConfig::class.java) ?: config
        // Replaying through the setters updates the config and the already bound view together.
        setTextColor(config.textColor)
        setBackgroundColor(config.backgroundColor)
        setAlpha(config.alpha)
    }

    override fun getPreviewLayout(code: String): Int {
        return when (code) {
            WidgetType.XPanel_Classic_42.code -> {
                R.layout.layout_widget_xpanel_classic_white_42_1_preview
            }

            WidgetType.XPanel_Classic_44.code -> {
                R.layout.layout_widget_xpanel_classic_white_44_1_preview
            }

            else -> {
                // Any code not matched above gets this preview layout.
                R.layout.layout_widget_xpanel_classic_white_22_1_preview
            }
        }
    }

    /**
     * Accepts every code.
     */
    override fun supportsCode(code: String) = true
}
