/*
 * Bound service that keeps a WidgetRefresher running for its whole lifetime, starting it in
 * onCreate and stopping it in onDestroy.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringDecoderFacade
import unnamed.WidgetRefresher

class WidgetDataService : Service() {

    private val widgetRefresher = WidgetRefresher()

    var binder: LocalBinder? = null

    inner class LocalBinder : Binder()

    /**
     * Each bind creates a new LocalBinder, which adds nothing to Binder, and it replaces the
     * stored one.
     */
    override fun onBind(intent: Intent?): IBinder? {
        binder = LocalBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        widgetRefresher.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        widgetRefresher.stop()
    }

    /**
     * Keeps Service's default start behaviour.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

}
