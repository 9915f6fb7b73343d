package com.dalritro.pipi.wallpaper.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.JPushInterface

/** Hears the push service's custom message and hands its content to [PushNotificationCustomManager.onMessage]. */
class PushCustomMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val content = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE) ?: return
        PushNotificationCustomManager.onMessage(context, content)
    }
}
