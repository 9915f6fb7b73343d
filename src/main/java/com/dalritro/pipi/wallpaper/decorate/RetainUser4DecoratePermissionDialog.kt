package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback3

/**
 * Asks a user leaving the decoration's permission screen to stay: leave anyway ([EventType.BACK]), see how to
 * grant the permissions ([EventType.COURSE]), or go on granting them ([EventType.CONTINUE]). The choice goes to
 * [callback] and the pop-up closes.
 */
class RetainUser4DecoratePermissionDialog(
    context: Context,
    private val callback: Callback3<EventType>
) : BaseCenterPopupView(context) {

    enum class EventType { BACK, COURSE, CONTINUE }

    override fun getImplLayoutId(): Int = R.layout.dialog_retain_user_for_decorate_permission

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvRetainBack).setOnClickListener { choose(EventType.BACK) }
        findViewById<TextView>(R.id.tvRetainCourse).setOnClickListener { choose(EventType.COURSE) }
        findViewById<TextView>(R.id.tvRetainContinue).setOnClickListener { choose(EventType.CONTINUE) }
    }

    private fun choose(type: EventType) {
        dismiss()
        callback.call(type)
    }
}
