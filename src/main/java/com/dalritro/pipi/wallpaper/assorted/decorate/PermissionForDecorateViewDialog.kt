/*
 * Bottom popup that leads the user through granting overlay drawing and accessibility access, then
 * runs the supplied listener once both are on. Each permission row has a granted look and a
 * pending look, set by updateFloatState and updateAccessibleState; onStart refreshes both rows.
 * Tapping a pending button enables the launch ad through ForegroundAdTracker and sends the user to
 * the matching system screen. Tapping a button whose permission is already granted closes the
 * dialog and runs the listener, but only if both checks pass. Views are looked up through a
 * per-instance cache.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.decorate.Course4DecorateAct
import unnamed.DecorateManager
import unnamed.ForegroundAdTracker
import unnamed.StringDecoderFacade

class PermissionForDecorateViewDialog constructor(
    context: Activity,
    val listener: () -> Unit
) : BaseBottomPopupView(context) {

    /**
     * Host activity, used to start the tutorial and settings screens and for the permission
     * checks; updateAccessibleState uses the base view's context instead.
     */
    var mContext: Activity = context

    /**
     * Runs both refreshes when the ON_START event is delivered, so the rows can reflect
     * permissions granted in system settings after the user comes back.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        updateAccessibleState()
        updateFloatState()
    }

    /**
     * Click listeners are attached once, when the popup content is created.
     */
    override fun onCreate() = bindClicks()

    private fun bindClicks() {

        (findCachedView(R.id.tvFloat) as TextView).setOnClickListener {
            // With overlay access already granted, the tap closes the dialog only if accessibility
            // is also on; otherwise it does nothing.
            if (isFloatPermissionGranted()) {
                if (AssortedDecorate.isDecorateEnabled(mContext)) { dismiss(); listener() }
            } else {
                ForegroundAdTracker.enableLaunchAd()
                // The request callback does not refresh the rows, so a grant shows only on the
                // next refresh.
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {}

                    override fun onDenied() {
                        // A denial only shows a short toast and leaves the dialog open.
                        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                    }
                })
            }
        }

        (findCachedView(R.id.tvAccessible) as TextView).setOnClickListener {
            // Same rule as the overlay button: dismiss and run the listener only when both
            // permissions pass.
            if (DecorateManager.isAccessibilityEnabled(mContext)) {
                if (AssortedDecorate.isDecorateEnabled(mContext)) { dismiss(); listener() }
            } else {
                ForegroundAdTracker.enableLaunchAd()
                // Nothing waits for a result from the settings screen; the row changes only on the
                // next refresh.
                DecorateManager.openAccessibilitySettings(mContext)
            }
        }
        (findCachedView(R.id.tvCourse) as TextView).setOnClickListener {
            // Opens the tutorial activity without closing the dialog.
            mContext.startActivity(Intent(mContext, Course4DecorateAct::class.java))
        }
        (findCachedView(R.id.close) as ImageView).setOnClickListener { dismiss() }

    }

    /**
     * Returns true when overlay access is granted. Granted: white card, black icon, grant image on
     * the button and the button made non-clickable. Pending: the bg_5687ff_c16 card, the plain
     * icon, a spanned hint containing the app name, and a clickable button on a white background.
     */
    private fun updateFloatState(): Boolean =
        if (isFloatPermissionGranted()) {
            (findCachedView(R.id.clFloat) as ConstraintLayout).setBackgroundResource(R.drawable.bg_white_c16)
            (findCachedView(R.id.img31) as ImageView).setImageResource(R.mipmap.ic_permission_decorate_float_black)
            (findCachedView(R.id.tv31) as TextView).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            (findCachedView(R.id.tv32) as TextView).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            (findCachedView(R.id.tv32) as TextView).text = StringDecoderFacade.decodeString("")
            (findCachedView(R.id.tvFloat) as TextView).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            (findCachedView(R.id.tvFloat) as TextView).text = ""
            (findCachedView(R.id.tvFloat) as TextView).isClickable = false
            true
        } else {
            (findCachedView(R.id.clFloat) as ConstraintLayout).setBackgroundResource(R.drawable.bg_5687ff_c16)
            (findCachedView(R.id.img31) as ImageView).setImageResource(R.mipmap.ic_permission_decorate_float)
            (findCachedView(R.id.tv31) as TextView).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            (findCachedView(R.id.tv32) as TextView).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            // SpanUtils joins three appended pieces into one CharSequence; setForegroundColor
            // applies only to the piece appended just before it, the app name.
            val sb = SpanUtils.with(findCachedView(R.id.tv32) as TextView)
                .append(StringDecoderFacade.decodeString(""))
                .append(resources.getString(R.string.app_name)).setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                .append(StringDecoderFacade.decodeString(""))
                .create()
            (findCachedView(R.id.tv32) as TextView).text = sb
            (findCachedView(R.id.tvFloat) as TextView).setBackgroundResource(R.drawable.bg_white_c16)
            (findCachedView(R.id.tvFloat) as TextView).text = StringDecoderFacade.decodeString("")
            (findCachedView(R.id.tvFloat) as TextView).isClickable = true
            false
        }

    /**
     * Mirror of updateFloatState for the accessibility row, keyed on
     * DecorateManager.isAccessibilityEnabled; returns true when it is enabled.
     */
    private fun updateAccessibleState(): Boolean =
        if (DecorateManager.isAccessibilityEnabled(context)) {
            (findCachedView(R.id.clAccessible) as ConstraintLayout).setBackgroundResource(R.drawable.bg_white_c16)
            (findCachedView(R.id.img21) as ImageView).setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            (findCachedView(R.id.tv21) as TextView).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            (findCachedView(R.id.tv22) as TextView).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            (findCachedView(R.id.tv22) as TextView).text = StringDecoderFacade.decodeString("")
            (findCachedView(R.id.tvAccessible) as TextView).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            (findCachedView(R.id.tvAccessible) as TextView).text = ""
            (findCachedView(R.id.tvAccessible) as TextView).isClickable = false
            true
        } else {
            (findCachedView(R.id.clAccessible) as ConstraintLayout).setBackgroundResource(R.drawable.bg_5687ff_c16)
            (findCachedView(R.id.img21) as ImageView).setImageResource(R.mipmap.ic_permission_decorate_accessible)
            (findCachedView(R.id.tv21) as TextView).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            (findCachedView(R.id.tv22) as TextView).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            val sb = SpanUtils.with(findCachedView(R.id.tv22) as TextView)
                .append(StringDecoderFacade.decodeString(""))
                .append("" + resources.getString(R.string.app_name) + "").setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                .append(StringDecoderFacade.decodeString(""))
                .create()
            (findCachedView(R.id.tv22) as TextView).text = sb
            (findCachedView(R.id.tvAccessible) as TextView).setBackgroundResource(R.drawable.bg_white_c16)
            (findCachedView(R.id.tvAccessible) as TextView).text = StringDecoderFacade.decodeString("")
            (findCachedView(R.id.tvAccessible) as TextView).isClickable = true
            false
        }

    /**
     * Same rule as AssortedDecorate's overlay check: below API 23 it counts as granted.
     */
    private fun isFloatPermissionGranted() =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

    override fun getImplLayoutId() = R.layout.dialog_permission_for_decorate_view


    /**
     * Dropping every cached view makes the next findCachedView look each id up again.
     */
    override fun clearFindViewCache() {
        viewCache.clear()
    }

    /**
     * Map from view id to view, filled lazily by findCachedView.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun findCachedView( viewId : Int ): View? {
        // The return inside getOrPut leaves the whole method with null before anything is stored,
        // so a missing id is never cached and is searched again on the next call.
        return viewCache.getOrPut(viewId) {
            findViewById<View>( viewId ) ?: return null
        }
    }

    /**
     * If both permissions are already on when the popup appears, the listener runs at once; the
     * dialog itself is not dismissed here.
     */
    override fun onShow() {
        super.onShow()
        if (AssortedDecorate.isDecorateEnabled(mContext)) listener()
    }

}
