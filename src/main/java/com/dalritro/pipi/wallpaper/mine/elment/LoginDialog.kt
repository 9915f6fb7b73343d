/*
 * A centered login popup that asks the user to accept an agreement before starting a login through
 * AppCore.initConfig. A tap on the login view starts the request at once when the checkbox is
 * ticked; otherwise it opens ConfirmAgreementDialog, whose callback starts the same request. In
 * both cases the popup dismisses right after the request starts, so the result arrives later
 * through the WxLoginCallback held by this object. A profile with pageCount 0 counts as success:
 * it is saved, an event is posted and both optional callbacks are notified; any other count
 * reports failure.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.noober.background.drawable.DrawableCreator
import com.yao.guang.base.beans.UserInfo
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.greenrobot.eventbus.EventBus
import unnamed.AppCore
import unnamed.Callback3
import unnamed.CommonCallback
import unnamed.DeviceInfoReporter
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.ForegroundAdTracker
import unnamed.MainConfigHelper
import unnamed.Profile
import unnamed.StringDecoderFacade
import unnamed.UserInfoEvent2
import unnamed.WxLoginCallback
import unnamed.intDpToPxFloat

//登录框
class LoginDialog(context: Context, callBack: CommonCallback? = null): BaseCenterPopupView(context) {

    /**
     * Called only on a successful login; when null, no one is told through this path.
     */
    var loginSuccessCallBack: LoginSuccessCallBack? = null
    var mContext: Context = context
    /**
     * Gets onSuccess(null) or onFailed(); when the result profile is null, neither is called.
     */
    var commonCallBack = callBack

    override fun getImplLayoutId(): Int = R.layout.layout_dialog_login

    /**
     * Screen width minus 48dp. For example, a 1080px screen at density 3 gives 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)

    /**
     * Uses the same value as getMaxWidth, so the popup always fills that limit.
     */
    override fun getPopupWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)

    override fun onCreate() {
        super.onCreate()
        // Gives the login view a rounded 24dp theme-colored background only when already logged
        // in; otherwise the layout's own background stays.
        if (MainConfigHelper.isLoggedIn()) {
            val view: View = findViewById(R.id.vLogin)
            val builder = DrawableCreator.Builder()
            builder.setCornersRadius(intDpToPxFloat(24, context))
            builder.setSolidColor(ColorUtils.getColor(R.color.theme_color_nature))
            view.background = builder.build()
        }
        EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), element = StringDecoderFacade.decode("")))
        // Tapping anywhere on the row flips the checkbox, so the row acts as its label.
        findViewById<RelativeLayout>(R.id.rlSwitch).setOnClickListener { view ->
            EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            findViewById<CheckBox>(R.id.cbAgree).isChecked = !findViewById<CheckBox>(R.id.cbAgree).isChecked
        }

        findViewById<View>(R.id.vLogin).setOnClickListener { view ->
            EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            // When the box is unchecked, login waits for the confirmation dialog; its Int argument
            // is ignored.
            if (findViewById<CheckBox>(R.id.cbAgree).isChecked) {
                requestLogin()
                // Dismissing does not cancel the request, because the result is delivered to the
                // callback objects this dialog still holds.
                dismiss()
            }  else {
                EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), element = StringDecoderFacade.decode("")))
                DialogHelper.DialogBuilder(mContext).asCustom(ConfirmAgreementDialog(mContext, object : Callback3<Int> {
                    override fun call(o: Int) {
                        requestLogin()
                        dismiss()
                    }
                })).show()
            }
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view ->
            dismiss()
        }
        findViewById<TextView>(R.id.tvAgreement).setOnClickListener { view ->
            DeviceInfoReporter.reportWithCustomId(mContext)
        }
        findViewById<TextView>(R.id.tvAgreement2).setOnClickListener { view ->
            DeviceInfoReporter.reportWithAltId(mContext)
        }
    }

    /**
     * Returns this for chaining before show(); a later call replaces the earlier callback.
     */
    fun withLoginSuccessCallBack(cb: LoginSuccessCallBack): LoginDialog {
        loginSuccessCallBack = cb
        return this
    }

    private fun requestLogin() {
        ForegroundAdTracker.enableLaunchAd()

        AppCore.initConfig(mContext, object : WxLoginCallback {
            override fun onUserInfoReceived(info: UserInfo?) {
                // Only logs and toasts the received info; nothing is saved here.
                Tag.logAndToast(StringDecoderFacade.decode("") + info?.toString())
            }

            override fun onAuthResult(wn: Profile?) {
                // A null profile is dropped silently, with no toast and no callback.
                if (wn != null) {
                    if (wn.pageCount == 0) {
                        // On success, the profile is saved before the event is posted and the
                        // callbacks run.
                        Tag.logAndToast(StringDecoderFacade.decode("") + wn)

                        //保存返回的个人信息
                        MainConfigHelper.setWallpaperInfo(wn)

                        Toast.makeText(mContext, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
                        EventBus.getDefault().post(UserInfoEvent2(wn, true))
                        loginSuccessCallBack?.onLoginSuccess()
                        EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode("")
                        ))

                        // Needs the label because the code runs inside the anonymous
                        // WxLoginCallback.
                        this@LoginDialog.commonCallBack?.onSuccess(null)
                    } else {
                        // On failure, the profile's summary is shown as the toast text.
                        ToastUtils.showShort(wn.summary)
                        this@LoginDialog.commonCallBack?.onFailed()
                    }
                }
            }
        })
    }

    /**
     * Lets the caller react to a successful login without handling the result profile.
     */
    interface LoginSuccessCallBack {
        fun onLoginSuccess()
    }

}
