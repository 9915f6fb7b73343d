/*
 * Hosts a settings screen of switches for charge mode, the lock-screen and home-screen decoration
 * flags, two voice toggles, a wallpaper reset and an opacity slider. Each switch writes straight
 * through to ChargeManager, DecorateManager or WallPaperModuleHelper, and turning any of the three
 * SelectTextView switches off first goes through a HintDialog. onResume reads those managers back
 * into the views through syncSwitchStates. The slider value stays in progress and is saved only in
 * onPause.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.WallpaperManager
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.base.custom.HintDialog
import com.dalritro.pipi.wallpaper.base.custom.SelectTextView
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import unnamed.Callback3
import unnamed.DecorateManager
import unnamed.DialogHelper
import unnamed.StringDecoderFacade

class AppSwitchActivity : BaseActivity() {

    /**
     * Opacity as a percentage: 50 until syncSwitchStates loads the stored value, then whatever the
     * slider reports, written to DecorateManager only in onPause.
     */
    private var progress=50

    override fun getLayoutId(): Int {
        return R.layout.activity_app_switch
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        // Fires on user taps and also when syncSwitchStates sets isChecked to a different value,
        // so both paths update the label and the WallPaperModuleHelper setting.
        findViewById<CheckBox>(R.id.cbWallpaperVoice).setOnCheckedChangeListener { buttonView, isChecked ->
            updateWallpaperVoiceUi(isChecked)
        }

        findViewById<CheckBox>(R.id.cbChargeVoice).setOnCheckedChangeListener { buttonView, isChecked ->
            updateChargeVoiceUi(isChecked)
        }

        // Turning charge mode off needs confirmation in a dialog, while turning it on takes effect
        // at once.
        findViewById<SelectTextView>(R.id.cbCharge).setOnClickListener {
            if (findViewById<SelectTextView>(R.id.cbCharge).isChecked) {
                DialogHelper.DialogBuilder(this)
                    .setDialog(HintDialog(this, 0, Callback3 {
                        // Only result 1 counts as confirmation; any other result leaves both the
                        // switch and charge mode unchanged.
                        if (it == 1) {
                            findViewById<SelectTextView>(R.id.cbCharge).isCheck = false
                            ChargeManager.disableChargeMode()
                        }
                    }))
                    .show()
            } else {
                findViewById<SelectTextView>(R.id.cbCharge).isCheck = true
                ChargeManager.enableChargeMode()
            }
        }

        // Confirming clears the system wallpaper through WallpaperManager and then shows a toast;
        // cancelling does nothing.
        findViewById<TextView>(R.id.btWallpaper).setOnClickListener {
            DialogHelper.DialogBuilder(this).setDialog(
                GeneralDialog(this)
                    .setTitle(StringDecoderFacade.decodeString(""))
                    .setMessage(StringDecoderFacade.decodeString(""))
                    .setListener(object: GeneralDialog.GeneralDialogListener {
                        override fun onConfirm() {
                            WallpaperManager.getInstance(this@AppSwitchActivity).clear()
                            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                        }

                        override fun onCancel() {

                        }

                    })

            ).show()
        }

        // Same confirm-to-disable pattern as cbCharge, with dialog type 1, driving the
        // DecorateManager lock-screen flag.
        findViewById<SelectTextView>(R.id.cbWx).setOnClickListener {
            if (findViewById<SelectTextView>(R.id.cbWx).isChecked) {
                DialogHelper.DialogBuilder(this)
                    .setDialog(HintDialog(this, 1, Callback3 {
                        if (it == 1) {
                            findViewById<SelectTextView>(R.id.cbWx).isCheck = false
                            DecorateManager.setLockScreenEnabled(false)
                        }
                    }))
                    .show()
            } else {
                findViewById<SelectTextView>(R.id.cbWx).isCheck = true
                DecorateManager.setLockScreenEnabled(true)
            }
        }

        // Same pattern with dialog type 2, driving the DecorateManager home-screen flag.
        findViewById<SelectTextView>(R.id.cbQq).setOnClickListener {
            if (findViewById<SelectTextView>(R.id.cbQq).isChecked) {
                DialogHelper.DialogBuilder(this)
                    .setDialog(HintDialog(this, 2, Callback3 {
                        if (it == 1) {
                            findViewById<SelectTextView>(R.id.cbQq).isCheck = false
                            DecorateManager.setHomeScreenEnabled(false)
                        }
                    }))
                    .show()
            } else {
                findViewById<SelectTextView>(R.id.cbQq).isCheck = !findViewById<SelectTextView>(R.id.cbQq).isChecked
                DecorateManager.setHomeScreenEnabled(true)
            }
        }
        // Each drag step only updates the field and the label; nothing reaches DecorateManager
        // until onPause.
        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack(object :DragProgressBar.ProgressListener{
            override fun onProgressChanged(progress: Int) {
                this@AppSwitchActivity.progress=progress
                val string = "$progress%"
                // Posted to the UI thread so the label can be updated whichever thread delivers
                // the callback; on the main thread runOnUiThread runs it immediately.
                runOnUiThread{
                    findViewById<TextView>(R.id.tvAlphaNum).text=string
                }
            }
        })

    }

    /**
     * Sets the label, the background circle and WallPaperModuleHelper from one flag; the detain
     * setting is always the opposite of enabled, so true turns it off and false turns it on.
     */
    private fun updateWallpaperVoiceUi(enabled: Boolean) {
        if (enabled) {
            findViewById<TextView>(R.id.tvWallVoiceInfo).text = StringDecoderFacade.decodeString("")
            findViewById<View>(R.id.vBg1).setBackgroundResource(R.drawable.bg_e9fafa_circle)
            WallPaperModuleHelper.setDetainEnabled(false)
        } else {
            findViewById<TextView>(R.id.tvWallVoiceInfo).text = StringDecoderFacade.decodeString("")
            findViewById<View>(R.id.vBg1).setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            WallPaperModuleHelper.setDetainEnabled(true)
        }
    }

    /**
     * Mirrors updateWallpaperVoiceUi for the charge voice: true unmutes ChargeManager playback and
     * false mutes it.
     */
    private fun updateChargeVoiceUi(enabled: Boolean) {
        if (enabled) {
            findViewById<TextView>(R.id.tvChargeVoice).text = StringDecoderFacade.decodeString("")
            findViewById<View>(R.id.vBg2).setBackgroundResource(R.drawable.bg_e9fafa_circle)
            ChargeManager.unmutePlayback()
        } else {
            findViewById<TextView>(R.id.tvChargeVoice).text = StringDecoderFacade.decodeString("")
            findViewById<View>(R.id.vBg2).setBackgroundResource(R.drawable.bg_f6f7f9_circle)
            ChargeManager.mutePlayback()
        }
    }
    /**
     * Saving here keeps the last dragged value whenever the screen leaves the foreground, not only
     * when it finishes.
     */
    override fun onPause() {
        super.onPause()
        DecorateManager.setOpacity(progress)
    }

    override fun onPostBind() {
        super.onPostBind()
    }

    override fun onResume() {
        super.onResume()
        // Posting through the root view runs the sync on a later pass of the main message queue,
        // after onResume has returned.
        findViewById<ConstraintLayout>(R.id.clRoot).post {
            syncSwitchStates(this)
        }
    }


    companion object {

        /**
         * Pushes every stored setting into its view; the wallpaper checkbox shows the inverse of
         * isPrefEnabled. Setting the checkboxes can fire their listeners, which repeat the same
         * manager calls with the same values. Example: a stored opacity of 75 sets progress to 75
         * and the slider to 75 / 100 = 0.75f.
         */
        private fun syncSwitchStates(activity: AppSwitchActivity) {
            val wallpaperMuted = !WallPaperModuleHelper.isPrefEnabled()
            activity.findViewById<CheckBox>(R.id.cbWallpaperVoice).isChecked = wallpaperMuted
            activity.updateWallpaperVoiceUi(wallpaperMuted)

            val chargeVoiceEnabled = ChargeManager.isVoiceEnabled()
            activity.findViewById<CheckBox>(R.id.cbChargeVoice).isChecked = chargeVoiceEnabled
            activity.updateChargeVoiceUi(chargeVoiceEnabled)

            activity.findViewById<SelectTextView>(R.id.cbCharge).isCheck = ChargeManager.isChargeEnabled()
            activity.findViewById<SelectTextView>(R.id.cbWx).isCheck = DecorateManager.isLockScreenEnabled()
            activity.findViewById<SelectTextView>(R.id.cbQq).isCheck = DecorateManager.isHomeScreenEnabled()
            activity.progress=DecorateManager.getOpacity()
            activity.findViewById<DragProgressBar>(R.id.dragProgress).progress=(activity.progress.toFloat())/100
        }




    }
}
