/*
 * Keeps an XPanelConfig holding the text colour, the background choice and the alpha, and mirrors
 * each change onto XPanelCoolViewLogic. loadConfig binds the view logic to the widget view before
 * any colour is applied, then swaps in the entity's saved config. The apply methods update the
 * config and the view together, and serializeConfig writes that same config as JSON.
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
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelCoolViewLogic

class XPanelWidgetPresenter(entity: WidgetEntity) : BaseWidget(entity) {
    private val viewLogic = XPanelCoolViewLogic(entity)
    /**
     * Starts from the defaults for the entity's code and is replaced in loadConfig when the entity
     * parses to a config.
     */
    private var config = XPanelConfig.forWidgetCode(entity.code)

    override fun loadConfig(context: Context) {
        viewLogic.bind(getWidgetView(), entity)
        viewLogic.refresh()
        // When parsing yields null, the default config stays in place.
        entity.parseConfig(XPanelConfig::class.java)?.let {
            config = it
        }
        // Applying the stored values again pushes them onto the freshly bound view.
        applyTextColor(config.textColor)
        applyBackgroundColor(config.backgroundColor)
    }

    override fun serializeConfig(): String {
        return GsonUtils.toJson(config)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return mutableListOf<EditConfig>().apply {
            add(EditConfig.TextColor(config.textColor))
            add(EditConfig.BackgroundColor(config.backgroundColor))
            add(EditConfig.Alpha(config.alpha))
        }
    }

    override fun getPreviewLayout(code: String): Int {
        return when (code) {
            // Any code other than the 42 and 44 types falls back to the 22 preview layout.
            WidgetType.XPanel_Cool_42.code -> R.layout.layout_widget_xpanel_cool_42_1_preview
            WidgetType.XPanel_Cool_44.code -> R.layout.layout_widget_xpanel_cool_44_1_preview
            else -> R.layout.layout_widget_xpanel_cool_22_1_preview
        }
    }

    override fun isValidType(code: String): Boolean {
        return true
    }

    override fun applyTextColor(color: ColorBean) {
        config.textColor = color
        viewLogic.updateTextColor(color)

    }

    override fun applyBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackgroundColor(choose)
    }

    override fun applyAlpha(alpha: Int) {
        // Alpha also goes to the base class, which the text and background colours do not.
        super.applyAlpha(alpha)
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(alpha)
    }
}
