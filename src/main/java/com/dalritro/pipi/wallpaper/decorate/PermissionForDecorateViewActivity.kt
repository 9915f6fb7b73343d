/*
 * Shows two permission cards, one for drawing over other apps and one for accessibility, and
 * styles each card by whether that permission is granted. onStart logs a view event, refreshes
 * both cards and finishes the screen when both are granted; it runs again whenever the user comes
 * back from a settings screen, so grants made there are picked up on return. Clicks go to
 * companion handlers that take the activity, log the click and open the matching request only
 * while that permission is missing. Back presses from the system or the title bar both go through
 * handleBackPress. onDestroy reports the combined result to DecorateManager.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.AppNavigator
import unnamed.Callback3
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.GroupJoinHelper
import unnamed.StringDecoderFacade

/**
 * 装饰权限说明页面
 */
class PermissionForDecorateViewActivity : BaseActivity() {

    /**
     * 刷新悬浮窗权限UI，返回是否已授权
     */
    @SuppressLint("SetTextI18n")
    private fun refreshFloatPermissionItem(): Boolean {
        // Both branches set the same card views, so every view ends in a known state whichever way
        // the check goes. The returned flag is what onStart uses to decide whether to finish.
        return if (isFloatPermissionGranted()) {
            //浮窗权限已授权
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float_black)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tv32).text = StringDecoderFacade.decodeString("")
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvFloat).text = ""
            findViewById<TextView>(R.id.tvFloat).isClickable = false
            // The event is sent on each refresh that finds the permission granted, so every
            // onStart while granted logs it again.
            EventTracker.trackEvent(StringDecoderFacade.decodeString(""), EventTracker.createEvent(
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")))
            true
        } else {
            //浮窗权限未授权
            findViewById<ConstraintLayout>(R.id.clFloat).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img31).setImageResource(R.mipmap.ic_permission_decorate_float)
            findViewById<TextView>(R.id.tv31).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tv32).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            // SpanUtils applies a style setter to the text appended just before it, so only the
            // app name gets the foreground colour. The two decoded parts around it keep the view's
            // own colour.
            findViewById<TextView>(R.id.tv32).text = SpanUtils.with(findViewById(R.id.tv2))
                .append(StringDecoderFacade.decodeString(""))
                .append(resources.getString(R.string.app_name))
                .setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                .append(StringDecoderFacade.decodeString(""))
                .create()
            // Setting clickable back to true undoes the false from the granted branch, so a
            // permission revoked later makes the button usable again on the next onStart.
            findViewById<TextView>(R.id.tvFloat).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvFloat).text = StringDecoderFacade.decodeString("")
            findViewById<TextView>(R.id.tvFloat).isClickable = true
            false
        }
    }

    /**
     * 刷新无障碍权限UI，返回是否已授权
     */
    @SuppressLint("SetTextI18n")
    private fun refreshAccessibleItem(): Boolean {
        // Follows the same granted and not-granted pattern as the overlay card, but asks
        // DecorateManager rather than PermissionUtils whether the permission is on.
        return if (DecorateManager.isAccessibilityEnabled(this)) {
            //权限已授权
            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible_black)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tv22).text = StringDecoderFacade.decodeString("")
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.mipmap.ic_permission_decorate_grant)
            findViewById<TextView>(R.id.tvAccessible).text = ""
            findViewById<TextView>(R.id.tvAccessible).isClickable = false
            EventTracker.trackEvent(StringDecoderFacade.decodeString(""), EventTracker.createEvent(
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")))
            true
        } else {
            //权限未授权
            findViewById<ConstraintLayout>(R.id.clAccessible).setBackgroundResource(R.drawable.bg_5687ff_c16)
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_permission_decorate_accessible)
            findViewById<TextView>(R.id.tv21).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tv22).setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            findViewById<TextView>(R.id.tv22).text = SpanUtils.with(findViewById(R.id.tv2))
                .append(StringDecoderFacade.decodeString(""))
                .append("" + resources.getString(R.string.app_name) + "")
                .setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                .append(StringDecoderFacade.decodeString(""))
                .create()
            findViewById<TextView>(R.id.tvAccessible).setBackgroundResource(R.drawable.bg_white_c16)
            findViewById<TextView>(R.id.tvAccessible).text = StringDecoderFacade.decodeString("")
            findViewById<TextView>(R.id.tvAccessible).isClickable = true
            false
        }
    }

    /**
     * 记录ROM名称，并判断是否为华为/OPPO/VIVO/小米或指定名称的ROM
     */
    fun isSupportedRom(): Boolean {
        // The ROM name is logged on every call, and getRomInfo is called again for the comparison
        // below.
        Tag.log(StringDecoderFacade.decodeString("") + RomUtils.getRomInfo().name)
        // The result is true when any of the four vendor checks passes or the ROM name exactly
        // equals the decoded string. When the result is false, handleBackPress lets back through
        // with no dialog.
        return RomUtils.isHuawei()
                || StringDecoderFacade.decodeString("") == RomUtils.getRomInfo().name
                || RomUtils.isOppo()
                || RomUtils.isVivo()
                || RomUtils.isXiaomi()
    }

    /**
     * 检查悬浮窗权限是否已授权
     */
    private fun isFloatPermissionGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

    /**
     * 检查所有必需权限是否已授权
     */
    fun areAllPermissionsGranted(): Boolean =
        isFloatPermissionGranted() && DecorateManager.isAccessibilityEnabled(this)

    /**
     * 显示挽留对话框
     */
    private fun showRetainDialog() {
        // The dialog reports its outcome through the callback. BACK closes this page, COURSE opens
        // the course through AppNavigator, and any other event type leaves the page open.
        DialogHelper.Builder(this).setContent(
            RetainUser4DecoratePermissionDialog(this, object :
                unnamed.Callback3<RetainUser4DecoratePermissionDialog.EventType> {
                override fun call(data: RetainUser4DecoratePermissionDialog.EventType) {
                    when (data) {
                        RetainUser4DecoratePermissionDialog.EventType.BACK -> finish()
                        RetainUser4DecoratePermissionDialog.EventType.COURSE -> navigateToCourse()
                        else -> {
                            // 其他事件类型不处理
                        }
                    }
                }
            })
        ).show()
    }

    /**
     * 处理返回逻辑
     */
    fun handleBackPress() {
        // Example: on a ROM that isSupportedRom rejects, back always closes the page. On an
        // accepted ROM with overlay granted but accessibility off, areAllPermissionsGranted is
        // false, so the retain dialog opens instead.
        if (!isSupportedRom() || areAllPermissionsGranted()) {
            // This calls super because onBackPressed is overridden to call handleBackPress, and
            // calling the override here would loop back into this method.
            super.onBackPressed()
        } else {
            showRetainDialog()
        }
    }

    /**
     * 跳转到教程页面
     */
    private fun navigateToCourse() {
        // This course route is used only by the retain dialog. The tvCourse button starts
        // Course4DecorateAct directly instead.
        AppNavigator.openCourse(this)
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onDestroy() {
        // The check is made after super.onDestroy and reflects the state at that moment. A page
        // left by back without granting both permissions reports failure. Exactly one of the two
        // notify calls runs per destroy.
        super.onDestroy()
        // 通知权限结果
        if (areAllPermissionsGranted()) {
            DecorateManager.notifyPermissionGranted()
        } else {
            DecorateManager.notifyPermissionFailed()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_permission_for_decorate_view

    @SuppressLint("SetTextI18n")
    override fun updateTitleTexts() {
        super.updateTitleTexts()
        // These plain strings and the ones set by the refresh methods write to the same tv22 and
        // tv32 views, so whichever runs last decides what is shown.
        findViewById<TextView>(R.id.tv22).text =
                "${StringDecoderFacade.decodeString("")}${StringUtils.getString(R.string.app_name)}${StringDecoderFacade.decodeString("")}"
        findViewById<TextView>(R.id.tv32).text =
                "${StringDecoderFacade.decodeString("")}${StringUtils.getString(R.string.app_name)}${StringDecoderFacade.decodeString("")}"
        findViewById<TextView>(R.id.tvTitle).text = StringDecoderFacade.decodeString("")
    }

    override fun bindClickListeners() {
        // Only the title bar lookup uses a safe call, so a layout without llBackTitle just gets no
        // listener. The other four views must exist in the layout.
        findViewById<LinearLayout>(R.id.llBackTitle)?.setOnClickListener { onBackTitleClick(this) }
        findViewById<TextView>(R.id.tvFloat).setOnClickListener { onFloatClick(this) }
        findViewById<TextView>(R.id.tvAccessible).setOnClickListener { onAccessibleClick(this) }
        findViewById<TextView>(R.id.tvQQGroup).setOnClickListener { onQqGroupClick(this) }
        findViewById<TextView>(R.id.tvCourse).setOnClickListener { onCourseClick(this) }
    }

    override fun onStart() {
        super.onStart()
        
        // Because this is in onStart, the event is logged on every return to the page, including
        // returns from the settings screens.
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                type = StringDecoderFacade.decodeString("")
            )
        )
        
        // Both refresh calls run before the test, so both cards are restyled. Putting the calls
        // inside the && condition would skip the second refresh whenever the first returned false.
        val isAccessibleGranted = refreshAccessibleItem()
        val isFloatGranted = refreshFloatPermissionItem()
        if (isAccessibleGranted && isFloatGranted) {
            finish()
        }
    }

    /**
     * The handlers take the activity as a parameter instead of being instance methods. The
     * activity's click lambdas can still reach them even though they are private.
     */
    companion object {
        private fun onBackTitleClick(activity: PermissionForDecorateViewActivity) {
            // 返回点击
            EventTracker.trackEvent(StringDecoderFacade.decodeString(""), EventTracker.createEvent(
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")))
            activity.handleBackPress()
        }

        private fun onFloatClick(activity: PermissionForDecorateViewActivity) {
            // 浮窗权限点击
            EventTracker.trackEvent(StringDecoderFacade.decodeString(""), EventTracker.createEvent(
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")))
            if (!activity.isFloatPermissionGranted()) {
                // enableLaunchAd and the voice hint run just before the app hands over to the
                // system overlay screen. onGranted is empty because the card is restyled by
                // onStart on return. Only a denial gets immediate feedback, as a short toast.
                ForegroundAdTracker.enableLaunchAd()
                // 显示语音提示
                VoiceHintHelper.showHint(activity, VoiceHintHelper.SceneType.FLOAT)
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {}
                    override fun onDenied() {
                        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                    }
                })
            }
        }

        private fun onAccessibleClick(activity: PermissionForDecorateViewActivity) {
            // 无障碍权限点击
            EventTracker.trackEvent(StringDecoderFacade.decodeString(""), EventTracker.createEvent(
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")))
            // Opening accessibility settings gives no callback, so the result shows only when
            // onStart refreshes the card after the user returns.
            if (!DecorateManager.isAccessibilityEnabled(activity)) {
                ForegroundAdTracker.enableLaunchAd()
                // 显示语音提示
                VoiceHintHelper.showHint(activity, VoiceHintHelper.SceneType.ACCESSIBILITY)
                DecorateManager.openAccessibilitySettings(activity)
            }
        }

        private fun onQqGroupClick(activity: PermissionForDecorateViewActivity) {
            // Passes the QQ_GROUP link type to the helper, with the activity as context.
            GroupJoinHelper.joinQQGroup(activity, LinkType.QQ_GROUP)
        }

        private fun onCourseClick(activity: PermissionForDecorateViewActivity) {
            // 跳转到教程页面
            activity.startActivity(android.content.Intent(activity, Course4DecorateAct::class.java))
        }
    }
}
