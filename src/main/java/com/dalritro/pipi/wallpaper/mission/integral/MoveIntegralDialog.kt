/*
 * Shows a full-screen popup that reports an exposure event when created and then wires two image
 * buttons. The exchange button logs a click, opens the integral entrance with the application
 * context and dismisses the popup. The close button logs a click and only dismisses it. Both click
 * reports go through trackClick, which adds the tapped element's id to the event.
 */
package com.dalritro.pipi.wallpaper.mission.integral

import android.app.Activity
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.EventTracker
import unnamed.IntegralEntranceHelper
import unnamed.StringDecoderFacade

class MoveIntegralDialog(var mContext: Activity) : BaseFullScreenPopupView(mContext) {

    /**
     * The layout must contain the exchange and close image views that initClickListeners looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_move_integral
    }

    override fun onCreate() {
        super.onCreate()
        // The exposure report is sent once per onCreate, before any listener exists, so it never
        // depends on a click.
        reportExposure()
        initClickListeners()
    }

    private fun reportExposure() {
        EventTracker.track(
            ActionId = StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                eventId = StringDecoderFacade.decodeString(""),
                pageId = StringDecoderFacade.decodeString(""),
                eventType = StringDecoderFacade.decodeString("")
            )
        )
    }

    private fun initClickListeners() {
        findViewById<ImageView>(R.id.exchange).setOnClickListener {
            trackClick(StringDecoderFacade.decodeString(""))
            // The application context is passed, not the activity, and the popup is dismissed
            // right after.
            IntegralEntranceHelper.openEntrance(mContext.applicationContext)
            dismiss()
        }

        findViewById<ImageView>(R.id.close).setOnClickListener {
            trackClick(StringDecoderFacade.decodeString(""))
            dismiss()
        }
    }

    /**
     * This is built like the exposure event, plus the element id as content.
     */
    private fun trackClick(elementId: String) {
        EventTracker.track(
            ActionId = StringDecoderFacade.decodeString(""),
            params = EventTracker.buildEvent(
                eventId = StringDecoderFacade.decodeString(""),
                pageId = StringDecoderFacade.decodeString(""),
                eventType = StringDecoderFacade.decodeString(""),
                content = elementId
            )
        )
    }
}
