/*
 * Runs the reset flow for the text lock. The lock view starts in text input mode. Tapping the next
 * button opens a forgot-password dialog, and only its confirmation switches the view to line
 * drawing. After that, lock view state callbacks update the hint, move the step forward, or close
 * the screen. lockStep records the stage (0, 1 or 2). Each change to it goes through setStep,
 * which sends a tracking event whose detail depends on the step.
 */
package com.dalritro.pipi.wallpaper.lock

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.lock.dialog.PwdForgetDialog
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import kotlinx.android.synthetic.main.activity_text_lock_reset.*
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * 文字密码锁 - 重设密码界面
 */
class TextLockResetAct : BaseActivity() {

    /**
     * Stage of the reset flow: 0 before confirmation, 1 once line drawing is enabled, 2 after the
     * first drawing finishes. Only setStep writes it here.
     */
    var lockStep = 0

    /**
     * Stores the step before tracking so getHintForStep reads the new value; for example,
     * setStep(2) logs the step-2 detail.
     */
    private fun setStep(step: Int) {
        lockStep = step
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                action = StringDecoderFacade.decode(""),
                detail = getHintForStep()
            )
        )
    }

    /**
     * Any lockStep outside 0..2 maps to an empty detail string.
     */
    private fun getHintForStep(): String {
        return when (lockStep) {
            0 -> StringDecoderFacade.decode("")
            1 -> StringDecoderFacade.decode("")
            2 -> StringDecoderFacade.decode("")
            else -> ""
        }
    }

    // Shows the forgot-password dialog; the callback runs only when the dialog reports 1
    private fun popPwdForgetDialog(callBack: () -> Unit) {
        DialogHelper.Builder(this)
            .customView(PwdForgetDialog(this) {
                if (it == 1) {
                    callBack()
                }
            })
            .show()
    }

    /**
     * No extras are passed, so every launch creates a fresh activity at step 0.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, TextLockResetAct::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_text_lock_reset

    override fun onStart() {
        super.onStart()
        // Re-sends the tracking event for the unchanged current step each time the activity
        // becomes visible, including on return from the background.
        setStep(lockStep)
    }

    override fun initView() {
        super.initView()
        // Line drawing stays off until the forgot-password dialog reports confirmation.
        textLockView.setMode(LockViewMode.INPUT_TEXT)
    }

    override fun initEvent() {
        super.initEvent()

        imgClose.setOnClickListener {
            onBackPressed()
        }

        // Each tap shows a new dialog. After confirmation the button is made non-clickable, so
        // step 1 setup cannot run twice.
        tvNextSet.setOnClickListener {
            popPwdForgetDialog(
                callBack = {
                    setStep(1)
                    EventTracker.track(
                        StringDecoderFacade.decode(""),
                        EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode("")
                        )
                    )
                    textLockView.setMode(LockViewMode.DRAW_LINE)
                    tvHintInfo.text = StringDecoderFacade.decode("")
                    tvNextSet.isClickable = false
                }
            )
        }

        // States not listed in this when are ignored.
        textLockView.setLockViewStateChangeListener {
            when (it) {
                LockViewState.CLICK_TEXT_CELL -> {
                    EventTracker.track(
                        StringDecoderFacade.decode(""),
                        EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode("")
                        )
                    )
                }
                // On this state the hint text and colour change, but lockStep stays where it is.
                LockViewState.ERROR_DRAW_LINE_FOR_SECOND -> {
                    EventTracker.track(
                        StringDecoderFacade.decode(""),
                        EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode("")
                        )
                    )
                    tvHintInfo.text = StringDecoderFacade.decode("")
                    // Color.parseColor throws IllegalArgumentException when the decoded string is
                    // not a valid colour.
                    tvHintInfo.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
                }
                LockViewState.FINISH_DRAW_LINE_FOR_SECOND -> {
                    EventTracker.track(
                        StringDecoderFacade.decode(""),
                        EventTracker.buildParams(
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode(""),
                            StringDecoderFacade.decode("")
                        )
                    )
                    ToastUtils.showShort(StringDecoderFacade.decode(""))
                    // Closes the screen through the same path the close icon uses.
                    onBackPressed()
                }
                LockViewState.FINISH_DRAW_LINE_FOR_FIRST -> {
                    // Only the first finished drawing advances the step. Finishing the second
                    // closes the screen without calling setStep.
                    setStep(2)
                }

                else -> {
                }
            }
        }
    }
}
