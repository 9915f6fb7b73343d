/*
 * Dispatches each alarm to the matching WallpaperScheduler request and does no other work.
 */
package com.dalritro.pipi.wallpaper.timing.operation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.StringDecoderFacade
import unnamed.WallpaperScheduler

/** Receives WallpaperScheduler's alarms and runs the request of the operation the alarm names. */
class NotificationWidgetsBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as -1, which matches no OperationType id, so fromId returns null
        // and the broadcast is ignored; ids 0 to 3 pick the four requests.
        when (OperationType.fromId(intent.getIntExtra(StringDecoderFacade.decodeString(""), -1))) {
            OperationType.brandNewWallpapers -> WallpaperScheduler.requestBrandNewWallpapers()
            OperationType.timeWidgets -> WallpaperScheduler.requestTimeWidgets()
            OperationType.iconTimeWidgets -> WallpaperScheduler.requestIconTimeWidgets()
            OperationType.dailyRecommendation -> WallpaperScheduler.requestDailyRecommendation()
            null -> Unit
        }
    }
}
