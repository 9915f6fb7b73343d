/*
 * Backs the edit screen for the creativity air-conditioner widgets. The
 * Creativity_AirConditioner_42 code drives a single AirConditionerView, and other codes use a
 * layout holding an AirConditionerControlView. A lazily parsed config holds alpha, background
 * colour and, for the 42 code, the effect flag. The setters write into that config and push each
 * value to the view, and toJson serializes it. getEditConfigs reports current values to the
 * editor, bindControls applies config and state to the inflated view and, for the 22 code, wires
 * buttons that step a local state through AirConditionerWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerView
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import unnamed.BaseWidget
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

class CreativityAirConditionerEditProvider constructor(widgetEntity: WidgetEntity):
    BaseWidget(widgetEntity) {
    /**
     * 缓存
     */
    private val config: CreativityConfig by lazy {
        // Parsed once on first access and then reused, so edits made through the setters
        // accumulate on the same object that toJson writes out. The 42 code parses the
        // AirConditionerConfig subtype so the effect flag is kept; if parsing yields null, a
        // default for the code is built instead.
        if (widgetEntity.code == WidgetType.Creativity_AirConditioner_42.code)
            widgetEntity.parseConfig(AirConditionerConfig::class.java) ?: AirConditionerConfig.create(widgetEntity.code)
        else
            widgetEntity.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forWidgetCode(widgetEntity.code)
    }
    /**
     * Controller state handed to the views and replaced by the click handlers in bindControls; it
     * lives only in this instance and is not part of toJson output.
     */
    private var state = AirConditionerWidgetState()
    private val configNew: CreativityConfig get() = config
    override fun toJson(): String {
        return GsonUtils.toJson(configNew)
    }

    override fun setAlpha5(alpha: Int) {
        super.setAlpha5(alpha)
        // Stored in the config too, so the value reaches toJson and later getEditConfigs calls.
        configNew.alpha=alpha
        // Only a 42-code widget whose root is an AirConditionerView takes alpha directly; every
        // other case expects the root to contain a controlView child.
        if (widgetEntity.code==WidgetType.Creativity_AirConditioner_42.code&&rootView is AirConditionerView)
            (rootView as AirConditionerView).setAlpha(alpha)
        else
            rootView.findViewById<AirConditionerControlView>(R.id.controlView).setAlpha(alpha)
    }

    override fun setEffect2(effect: Boolean) {
        super.setEffect2(effect)
        // The effect flag exists only on AirConditionerConfig, so for other codes, or a config
        // that parsed as a plain CreativityConfig, the value is not stored.
        if (widgetEntity.code==WidgetType.Creativity_AirConditioner_42.code)
            if (configNew is AirConditionerConfig)
                (configNew as AirConditionerConfig).effect=effect
    }

    override fun getEditConfigs(): List<EditConfig> {
        // Only a 42-code AirConditionerConfig supplies a stored effect; every other case reports
        // false.
        val effect= if (widgetEntity.code==WidgetType.Creativity_AirConditioner_42.code)
            if (configNew is AirConditionerConfig)
                (configNew as AirConditionerConfig).effect
            else
                false
        else
            false

        // The first AirConditioner argument evaluates to false for the 42 code (true == false) and
        // true for all other codes (true == true).
        return if (widgetEntity.code==WidgetType.Creativity_AirConditioner_42.code)
            listOf(
                EditConfig.AirConditioner(true ==false,effect),
                EditConfig.BackgroundColor(configNew.backgroundColor),
                EditConfig.Alpha(configNew.alpha),
            )
        else
            listOf(
                EditConfig.AirConditioner(true ==true,false),
                EditConfig.BackgroundColor(configNew.backgroundColor),
                EditConfig.Alpha(configNew.alpha),
            )
    }

    override fun bindControls(context: Context) {
        // The 42 view gets state, background, alpha, then refresh; the 22 branch sets the same
        // three on controlView without a refresh. Codes other than these two get no binding.
        if (widgetEntity.code==WidgetType.Creativity_AirConditioner_42.code&&rootView is AirConditionerView) {
            val view=rootView as AirConditionerView
            view.apply {
                setState(state)
                setBackgroundColor(configNew.backgroundColor)
                setAlpha(configNew.alpha)
                refresh()
            }
        } else if (widgetEntity.code==WidgetType.Creativity_AirConditioner_22.code){
            val view=rootView.findViewById<AirConditionerControlView>(R.id.controlView)
            view.apply {
                setState(state)
                setBackgroundColor(configNew.backgroundColor)
                setAlpha(configNew.alpha)
            }
            // Each handler replaces state with the manager's result and pushes it to controlView.
            // For every button except power, a null result returns early and leaves both state and
            // the view unchanged.
            rootView.findViewById<FrameLayout>(com.rensaria.xydtzm.R.id.rootView).apply {
                // The safe call means a layout lacking a given button simply gets no listener for
                // it.
                findViewById<ImageView>(R.id.ivState)?.setOnClickListener{
                    state = AirConditionerWidgetManager.INSTANCE.withPowerToggled(state)
                    view.setState(state)
                }
                findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivMode)?.setOnClickListener{
                    state = AirConditionerWidgetManager.INSTANCE.withModeToggled(state)?:return@setOnClickListener
                    view.setState(state)
                }
                findViewById<ImageView>(R.id.ivAdd)?.setOnClickListener{
                    state = AirConditionerWidgetManager.INSTANCE.withTemperatureIncreased(state)?:return@setOnClickListener
                    view.setState(state)
                }
                findViewById<ImageView>(R.id.ivReduce)?.setOnClickListener{
                    state = AirConditionerWidgetManager.INSTANCE.withTemperatureDecreased(state)?:return@setOnClickListener
                    view.setState(state)
                }
                findViewById<ImageView>(R.id.ivSpeed)?.setOnClickListener{
                    state = AirConditionerWidgetManager.INSTANCE.withWindSpeedIncreased(state)?:return@setOnClickListener
                    view.setState(state)
                }
                findViewById<ImageView>(R.id.ivSweep)?.setOnClickListener{
                    state = AirConditionerWidgetManager.INSTANCE.withWindDirectionToggled(state)?:return@setOnClickListener
                    view.setState(state)
                }
            }
        }
    }

    override fun getLayoutRes(widgetType: String): Int {
        // Only the 42 code maps to the preview layout; any other string, including the 22 code,
        // gets the control layout.
        return if (widgetType==WidgetType.Creativity_AirConditioner_42.code)
            R.layout.view_widget_creativity_air_conditioner_preview
        else
            R.layout.view_widget_creativity_air_conditioner_control_preview
    }

    override fun reportEvent() {
        super.reportEvent()
        // Events are reported only for the 42 code; the next line also exits when the config
        // parsed as a plain CreativityConfig rather than AirConditionerConfig.
        if (widgetEntity.code!=WidgetType.Creativity_AirConditioner_42.code)return
        val config=if (configNew is AirConditionerConfig) configNew as AirConditionerConfig else null?:return
        // The effect flag selects which decoded string becomes the event value.
        val value1 = StringDecoderFacade.decodeString(if (config.effect) "" else "")
        val event: String = StringDecoderFacade.decodeString("")
        val category: String = StringDecoderFacade.decodeString("")
        val action: String = StringDecoderFacade.decodeString("")
        val label: String = StringDecoderFacade.decodeString("")
        // If the detail screen has no current state, or its weak activity reference has been
        // cleared, unlockWay and pageName fall back to empty strings.
        EventTracker.track(event,
            EventTracker.buildEvent(
                category,
                action,
                label,
                value1,
                unlockWay = WidgetDetailAct.currentState?.unlockWay ?: "",
                pageName = WidgetDetailAct.currentState?.weakActRef?.get()?.mainHandler() ?: "",
                widgetCode = widgetEntity.code,
            )
        )
    }

    override fun setBackgroundColor5(color: BackgroundColorChoose) {
        super.setBackgroundColor5(color)
        // Kept in the config so toJson and getEditConfigs see the chosen colour. The view update
        // below follows the same 42-versus-controlView split as setAlpha5.
        configNew.backgroundColor=color
        if (widgetEntity.code==WidgetType.Creativity_AirConditioner_42.code&&rootView is AirConditionerView)
            (rootView as AirConditionerView).setBackgroundColor(color)
        else
            rootView.findViewById<AirConditionerControlView>(R.id.controlView).setBackgroundColor(color)
    }


}
