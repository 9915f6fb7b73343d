/*
 * Stores one air-conditioner widget state in SharedPreferences as JSON and changes it one step at
 * a time. Each public action loads the stored state and passes it to a matching "with…" function,
 * which returns a changed copy or null. A non-null result is saved and then posted on the default
 * EventBus. Every change except power returns null while the unit is off (state false).
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import org.greenrobot.eventbus.EventBus
import unnamed.StringDecoderFacade

class AirConditionerWidgetManager private constructor() {

    companion object {
        private val STATE_KEY = StringDecoderFacade.decode("")
        /**
         * Created on first access; the synchronized lazy ensures concurrent first callers all get
         * the same single instance.
         */
        val INSTANCE: AirConditionerWidgetManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AirConditionerWidgetManager() }
        const val MODE_DRY = 2
        const val MODE_HEAT = 2
        const val MODE_COOL = 1
        const val WIND_SPEED_MAX = 3
        const val WIND_SPEED_MIN = 1
    }



    fun toggleWindDirection() {
        withWindDirectionToggled(loadState())?.saveState()
    }


    fun withWindDirectionToggled(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        // Returns null while off so the caller skips saving and posting; otherwise 1 becomes 0 and
        // any other value, such as 0 or 2, becomes 1.
        if (!state.state) return null
        return state.copy(
            windDirection = if (state.windDirection == 1) {
                0
            } else {
                1
            }
        )
    }

    /// 切换空调模式
    fun toggleMode() {
        withModeToggled(loadState())?.saveState()
    }

    fun withModeToggled(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Only MODE_COOL switches away; any other stored mode, for example 2, becomes MODE_COOL
        // (1).
        return state.copy(mode = if (state.mode == MODE_COOL) MODE_HEAT else MODE_COOL)
    }

    /// 切换空调电源
    fun togglePower() {
        // There is no null check because toggling power always yields a copy, so this works while
        // the unit is off.
        withPowerToggled(loadState()).saveState()
    }

    fun withPowerToggled(state: AirConditionerWidgetState): AirConditionerWidgetState =
        state.copy(
            state = !state.state
        )

    fun decreaseTemperature() {
        withTemperatureDecreased(loadState())?.saveState()

    }


    fun withTemperatureDecreased(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state)
            return null
        // Temperature stays within 16..30 inclusive: 17 becomes 16, and at 16 this returns null so
        // nothing is saved.
        if (state.temperature <= 16) return null
        return state.copy(
            temperature = state.temperature - 1
        )
    }


    fun increaseTemperature() {
        withTemperatureIncreased(loadState())?.saveState()

    }

    fun withTemperatureIncreased(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state)
            return null
        // This is the upper bound: 29 becomes 30, and at 30 no change is saved.
        if (state.temperature >= 30) return null
        return state.copy(
            temperature = state.temperature + 1
        )
    }


    fun withWindSpeedIncreased(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state)
            return null
        // Speed cycles 1→2→3→1; an out-of-range value only increments, so 0 becomes 1 but 5
        // becomes 6.
        return state.copy(
            windSpeed = if (state.windSpeed == WIND_SPEED_MAX) WIND_SPEED_MIN else
                state.windSpeed + 1
        )
    }

    fun increaseWindSpeed() {
        withWindSpeedIncreased(loadState())?.saveState()
    }



    /// 获取空调状态
    fun loadState(): AirConditionerWidgetState {

        val json = SPUtils.getInstance().getString(STATE_KEY, "")
        // With no saved entry, the default-constructed state is returned.
        val state: AirConditionerWidgetState = if (json.isEmpty()) {
            AirConditionerWidgetState()
        } else {
            GsonUtils.fromJson(json, AirConditionerWidgetState::class.java)
        }

        return state
    }



    private fun AirConditionerWidgetState.saveState() {
        val json = GsonUtils.toJson(this)
        SPUtils.getInstance().put(STATE_KEY, json)
        // The state is saved before posting, so a subscriber that calls loadState reads the new
        // value.
        notifyStateChanged()
    }

    private fun AirConditionerWidgetState.notifyStateChanged() {
        // The state object itself is the event, so subscribers receive it by the
        // AirConditionerWidgetState type.
        EventBus.getDefault().post(this)
    }

}
