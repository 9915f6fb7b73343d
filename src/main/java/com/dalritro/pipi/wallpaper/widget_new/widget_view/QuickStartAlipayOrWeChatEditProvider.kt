/*
 * Lets the user edit quick-start widgets in three sizes, each with its own layout. Config is
 * parsed lazily from the entity, and a code-based default is used if parsing gives nothing. Each
 * apply call stores the choice in config before redrawing through the view logic, so toJson later
 * serializes what was chosen. bindAll binds views first and then reapplies text color, alpha and
 * background from config, in that order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.QuickStartAlipayOrWeChatViewLogic
import unnamed.BaseWidget
import unnamed.WidgetEntity

class QuickStartAlipayOrWeChatEditProvider(widgetEntity: WidgetEntity) : BaseWidget(widgetEntity) {

    /**
     * Parsing waits until first use; a null result falls back to create(code).
     */
    private val config: QuickStartCustomConfig by lazy {
        entity.parseConfig(QuickStartCustomConfig::class.java) ?: QuickStartCustomConfig.create(entity.code)
    }

    /**
     * Built eagerly and never written; only its background color is used, as the reference passed
     * to updateBackground.
     */
    private val defaultConfig: QuickStartCustomConfig = QuickStartCustomConfig.create(widgetEntity.code)

    private val viewLogic = QuickStartAlipayOrWeChatViewLogic()

    override fun toJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun applyBackground(choose: BackgroundColorChoose) {
        // Stored before redrawing so getEditConfigs and toJson see the new value.
        config.backgroundColor = choose
        viewLogic.updateBackground(rootView, choose, defaultConfig.backgroundColor)
    }

    override fun applyTextColor(choose: ColorBean) {
        config.textColor = choose
        viewLogic.updateTextColor(rootView, choose)
    }

    override fun applyAlpha(alpha: Int) {
        // The base handling runs first, then the alpha is saved and the background resource is
        // redrawn for it.
        super.applyAlpha(alpha)
        config.alpha = alpha
        viewLogic.updateBackgroundResource(rootView, alpha)
    }

    /**
     * Every call builds new wrappers around the current values, so the list reflects edits made so
     * far.
     */
    override fun getEditConfigs(): MutableList<EditConfig> = mutableListOf(
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor),
    )

    override fun bindAll(context: Context) {
        viewLogic.bindViews(context, rootView, entity)
        // Each apply call stores config's own value back into config, so binding changes nothing
        // that toJson writes.
        applyTextColor(config.textColor)
        applyAlpha(config.alpha)
        applyBackground(config.backgroundColor)
    }

    override fun getLayoutId(widgetCode: String): Int {
        // 根据小组件code选择不同的布局
        return when {
            // Codes for the 4x2 and 4x4 sizes are matched explicitly; any other code, including an
            // unknown one, gets the 2x2 layout.
            widgetCode == WidgetType.Quick_Start_Alipay_42.code ||
            widgetCode == WidgetType.Quick_Start_WeChat_42.code -> {
                // 4x2尺寸布局
                R.layout.view_widget_quick_start_alipay_or_wechat_42
            }
            widgetCode == WidgetType.Quick_Start_Alipay_44.code ||
            widgetCode == WidgetType.Quick_Start_WeChat_44.code -> {
                // 4x4尺寸布局
                R.layout.view_widget_quick_start_alipay_or_wechat_44
            }
            else -> {
                // 2x2尺寸布局
                R.layout.view_widget_quick_start_alipay_or_wechat_22
            }
        }
    }
}
