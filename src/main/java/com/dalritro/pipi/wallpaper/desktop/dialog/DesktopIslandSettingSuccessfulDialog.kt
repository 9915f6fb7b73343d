/*
 * A centred popup confirming that setup succeeded. On show it logs an event, wires the close icon
 * and the confirm button, and loads an ad into the flAd container. Both buttons log their own
 * event and then dismiss. onDismiss calls the closListeners callback after the base dismissal, so
 * the caller is told whichever button closed the popup.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdTag

import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class DesktopIslandSettingSuccessfulDialog(
    var activity: Activity,
    private val activityEnter: String = "",
    private val orderId: String = "",
    private val objectState: String = "",
    val closListeners: () -> Unit
) : BaseCenterPopupView(activity) {


    override fun onShow() {
        trackEvent("", StringDecoderFacade.decodeString(""))
        setClickListeners()
        loadAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        // This runs after super.onDismiss, so the caller's code sees the popup already dismissed.
        closListeners.invoke()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_island_setting_success
    }

    private fun setClickListeners() {
        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
            trackEvent(StringDecoderFacade.decodeString(""))
            dismiss()
        }

        findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener {
            trackEvent(StringDecoderFacade.decodeString(""))
            dismiss()
        }
    }

    /**
     * Builds a slot for AdTag.AD_33033 with auto-show set, uses the flAd frame as the target
     * container, and loads it against the host activity.
     */
    private fun loadAd() {
        AdSlot2.AdSlotBuilder(AdTag.AD_33033)
            .setAutoShow()
            .setContainer(AdSlotState().apply {
                setContainer(
                    findViewById<FrameLayout>(
                        R.id.flAd
                    )
                )
            })
            .build()
            .loadAd(activity)
    }

    /**
     * Attaches the constructor's objectState, activityEnter and orderId to every event; eventValue
     * has a default, so most calls pass only the name.
     */
    private fun trackEvent(
        eventName: String,
        eventValue: String = StringDecoderFacade.decodeString("")
    ) {
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                eventName,
                eventValue,
                objectState = objectState,
                activityEnter = activityEnter,
                orderId = orderId
            )
        )
    }


}
