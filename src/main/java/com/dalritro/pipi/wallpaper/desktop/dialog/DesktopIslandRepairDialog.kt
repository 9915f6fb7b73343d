/*
 * A bottom popup that walks the user through granting two things: drawing over other apps, and the
 * accessibility service checked by DecorateManager. onShow records which of the two are already
 * on, attaches a lifecycle observer to the host activity and wires both buttons. A tap on a button
 * whose permission is missing calls ForegroundAdTracker.enableLaunchAd and then leaves for the
 * system request or settings screen. Each time the activity starts again, the observer restyles
 * both buttons. The three constructor strings are shared state: they are attached to every tracked
 * event.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.graphics.Color
import android.os.Build
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import unnamed.DecorateManager
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.StringDecoderFacade

/**
 * mContext serves as the lifecycle owner and as the context for the accessibility checks and the
 * settings launch; it must be an AppCompatActivity so its lifecycle can be observed.
 */
class DesktopIslandRepairDialog(
    var mContext: AppCompatActivity,
    private val activityEnter: String = "",
    private val orderId: String = "",
    private val objectState: String = ""
) : BaseBottomPopupView(mContext) {

    override fun onShow() {
        trackStartState()
        // Lifecycle's addObserver brings a new observer up to the owner's current state, so on an
        // already started activity onStart runs here at once and both buttons are styled before
        // they are wired.
        mContext.lifecycle.addObserver(observer)
        setClickListeners()
    }

    override fun onDismiss() {
        // Removed before the base dismissal so the activity's lifecycle stops calling into this
        // popup once it is gone.
        mContext.lifecycle.removeObserver(observer)
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_desktop_island_repair
    }

    private fun setClickListeners() {
        findViewById<TextView>(R.id.tvFloat).setOnClickListener {
            trackEvent(StringDecoderFacade.decodeString(""))
            // Checking first means a tap on an already granted overlay button only logs the tap
            // and opens no permission screen.
            if (!canDrawOverlays()) {
                ForegroundAdTracker.enableLaunchAd()
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {

                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                    }
                })
            }

        }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener {
            trackEvent(StringDecoderFacade.decodeString(""))
            // No result callback exists for the accessibility settings screen, so the button state
            // is refreshed only by the ON_START observer when the user comes back.
            if (!DecorateManager.isAccessibilityEnabled(mContext)) {
                ForegroundAdTracker.enableLaunchAd()
                DecorateManager.openAccessibilitySettings(mContext)
            }
        }
    }

    // Refreshes both permission buttons whenever the activity comes back to the foreground.
    private val observer = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            updateAccessibleStatus()
            updateFloatStatus()
        }
    }

    /**
     * Every event carries objectState, activityEnter and orderId from the constructor; callers
     * pass only the name and, optionally, a value and an extra.
     */
    private fun trackEvent(
        eventName: String,
        eventValue: String = StringDecoderFacade.decodeString(""),
        eventExtra: String = "",
    ) {
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                eventName,
                eventValue,
                eventExtra,
                objectState = objectState,
                activityEnter = activityEnter,
                orderId = orderId
            )
        )
    }

    /**
     * Chooses between two background drawables, text colours and labels based on the live
     * accessibility check, and returns true when it is enabled.
     */
    private fun updateAccessibleStatus(): Boolean {
        return if (DecorateManager.isAccessibilityEnabled(context)) {
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tvAccessible).text = StringDecoderFacade.decodeString("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
            true
        } else {
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<TextView>(R.id.tvAccessible).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tvAccessible).text = StringDecoderFacade.decodeString("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
            false
        }
    }

    /**
     * The same two-state styling for the overlay button, keyed on canDrawOverlays rather than the
     * accessibility check.
     */
    private fun updateFloatStatus(): Boolean {
        return if (
            canDrawOverlays()
        ) {
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ffbbbbbb)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tvFloat).text = StringDecoderFacade.decodeString("")
            findViewById<TextView>(R.id.tvFloat).isClickable = false
            true
        } else {
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c21_s1_ff28d4cf)
            findViewById<TextView>(R.id.tvFloat).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tvFloat).text = StringDecoderFacade.decodeString("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true
            false
        }
    }

    /**
     * Below Android 6.0 (API 23) the overlay permission is granted at install time, so it counts
     * as granted there and only later versions ask PermissionUtils.
     */
    private fun canDrawOverlays(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

    private fun trackStartState() {
        val accessEnabled = DecorateManager.isAccessibilityEnabled(mContext)
        val overlayEnabled = canDrawOverlays()

        // The combined case is tested first, so the branches cannot overlap. For example, overlay
        // on with accessibility off skips the first branch and stops at the second. Exactly one of
        // the four events is sent per show.
        when {
            accessEnabled && overlayEnabled -> {
                trackEvent("", StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            }

            overlayEnabled -> {
                trackEvent("", StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            }

            accessEnabled -> {
                trackEvent("", StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            }

            else -> {
                trackEvent("", StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            }
        }
    }
}
