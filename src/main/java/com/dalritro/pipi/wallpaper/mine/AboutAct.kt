package com.dalritro.pipi.wallpaper.mine

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity

import unnamed.AppHelper
import unnamed.DeviceInfoReporter
import unnamed.LaunchRouter
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class AboutAct : BaseActivity() {

    var clickCount = 0

    var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Reset the tap count once the taps stop
            clickCount = 0
        }
    }

    override fun bindViews() {
        super.bindViews()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoderFacade.decodeString("")

        val tvAboutVersion =
            StringDecoderFacade.decodeString("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutVersion).text = tvAboutVersion
        findViewById<TextView>(R.id.tvAboutName).setText(getString(R.string.app_name))
    }

    /**
     * Click handler for the Disclaimer button.
     *
     * Builds a string around [MainConfigHelper.getHintText] and passes it
     * to [LaunchRouter].
     */
    private fun shareVersionInfo(target: AboutAct, anchorView: View) {
        val version = StringDecoderFacade.decodeString("")
        val hintText = MainConfigHelper.getHintText()
        LaunchRouter.dispatchLaunch(
            target,
            StringDecoderFacade.decodeString("") +
                hintText +
                StringDecoderFacade.decodeString("") +
                version +
                StringDecoderFacade.decodeString("")
        )
    }

    /**
     * Hidden gesture: counts quick taps on the logo; the count is reset
     * 500 ms after the last tap.
     *
     * Only active when [AppHelper.isTestMode] is true. When devices-id is
     * already visible, further taps are ignored.
     */
    private fun onLogoClick(target: AboutAct, anchorView: View) {
        if (!AppHelper.isTestMode()) return
        if (target.findViewById<TextView>(R.id.tvDevicesId).visibility == View.VISIBLE) return
        target.handler.removeCallbacksAndMessages(null)
        target.clickCount++
        target.handler.sendEmptyMessageDelayed(4096, 500)
    }

    /**
     * Click handler for the User Agreement button.
     *
     * Delegates to [DeviceInfoReporter.reportWithCustomId].
     */
    private fun openUserAgreement(target: AboutAct, anchorView: View) {
        DeviceInfoReporter.reportWithCustomId(target)
    }

    /**
     * Click handler for the Privacy Policy button.
     *
     * Delegates to [DeviceInfoReporter.reportWithAltId].
     */
    private fun openPrivacyPolicy(target: AboutAct, anchorView: View) {
        DeviceInfoReporter.reportWithAltId(target)
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<RelativeLayout>(R.id.rlAboutDisclaimer).setOnClickListener { view ->
            shareVersionInfo(this@AboutAct, view)
        }

        findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).setOnClickListener { view ->
            openUserAgreement(this@AboutAct, view)
        }

        findViewById<RelativeLayout>(R.id.rlAboutPolicy).setOnClickListener { view ->
            openPrivacyPolicy(this@AboutAct, view)
        }

        findViewById<ImageView>(R.id.imgAboutLogo).setOnClickListener { view ->
            onLogoClick(this@AboutAct, view)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

}
