/*
 * Runs a full-screen wooden fish tapping screen. An Intent built by the companion carries the
 * source, widget code and sound name, and parseIntent reads them into fields and picks the
 * background and fish image. Each tap on the fish frame plays the chosen sound, scales the frame,
 * adds a wave view and a floating text view, and counts the tap. Each added view is removed by its
 * own animator's end listener, so views from quick taps overlap instead of restarting. One event
 * is sent when the screen opens, and another with the tap count is sent from onDestroy.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WoodenFishSoundPlayer

class WoodenFishTappingAct : BaseActivity() {

    /**
     * Incremented once per fish tap and read only in onDestroy, where it becomes the event's
     * object name, so a screen closed after five taps reports "5".
     */
    private var tapCount = 0
    /**
     * One player is kept for the whole activity and is handed the activity context on every tap.
     */
    private val soundPlayer = WoodenFishSoundPlayer()

    private var source: String = StringDecoderFacade.decode("")

    private var widgetCode: String = ""

    /**
     * Starts as Crisp, and parseIntent falls back to Crisp when the sound extra is missing or
     * matches no soundName.
     */
    private var sound: WoodenFishSound = WoodenFishSound.Crisp
    /**
     * Text shown by every floating label; it stays empty when the tip extra is absent.
     */
    private var tipText: String = StringDecoderFacade.decode("")

    override fun getLayoutId(): Int {
        return R.layout.activity_woodenfish_tapping
    }

    companion object {
        @JvmField
        val SOURCE_AD = StringDecoderFacade.decode("")
        @JvmField
        val SOURCE_HOME = StringDecoderFacade.decode("")

        @JvmField
        val EXTRA_SOURCE = StringDecoderFacade.decode("")
        @JvmField
        val EXTRA_WIDGET_CODE = StringDecoderFacade.decode("")
        @JvmField
        val EXTRA_SOUND = StringDecoderFacade.decode("")
        @JvmField
        val EXTRA_TIP = StringDecoderFacade.decode("")

        /**
         * Launches directly from the given context and adds no NEW_TASK flag, so it relies on that
         * context being able to start an activity without one.
         */
        fun start(context: Context, source: String, widgetCode: String, sound: String) {
            val intent = Intent(context, WoodenFishTappingAct::class.java)
            intent.putExtra(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
            intent.putExtra(StringDecoderFacade.decode(""), source)
            intent.putExtra(StringDecoderFacade.decode(""), widgetCode)
            intent.putExtra(
                StringDecoderFacade.decode(""), sound
            )
            context.startActivity(intent)
        }

        /**
         * Builds the same extras as start but returns the Intent instead of launching it, with
         * NEW_TASK added so it can be fired from a context outside any task.
         */
        fun createIntent(context: Context, source: String, widgetCode: String, sound: String): Intent {
            val intent = Intent(context, WoodenFishTappingAct::class.java)
            intent.putExtra(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
            intent.putExtra(StringDecoderFacade.decode(""), source)
            intent.putExtra(StringDecoderFacade.decode(""), widgetCode)
            intent.putExtra(
                StringDecoderFacade.decode(""), sound
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 添加NEW_TASK标识
            return intent
        }
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        // Each tap runs the sound, scale, wave and text in that order and then counts; taps are
        // not throttled, so rapid taps overlap their sounds and animations.
        findViewById<FrameLayout>(R.id.flWoodenFish).setOnClickListener {
            soundPlayer.playSound(this, sound)

            // Loading on every tap gives each click a fresh Animation, and startAnimation replaces
            // any scale still running on the frame.
            val animation = AnimationUtils.loadAnimation(this, R.anim.widget_creativity_wooden_fish_scale)
            findViewById<FrameLayout>(R.id.flWoodenFish).startAnimation(animation)

            showWaves()
            showFloatingText()
            tapCount++
        }
    }

    override fun initData() {

        // Must come first, because the event below reads source and widgetCode, which keep their
        // initial values until parsed.
        parseIntent(intent)

        // Open event; only the two known sources map to a page label, and any other source sends
        // an empty page.
        EventTracker.sendEvent(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                moduleName = StringDecoderFacade.decode(""),
                actionName = StringDecoderFacade.decode(""),
                objName = StringDecoderFacade.decode(""),
                pageFrom = when (source) {
                    SOURCE_AD -> StringDecoderFacade.decode("")
                    SOURCE_HOME -> StringDecoderFacade.decode("")
                    else -> ""
                },
                widgetCode = widgetCode
            )
        )
    }

    /**
     * Adds a new label at the bottom centre of the text frame, animates one property from 0 to
     * minus the frame's height and another from 1 to 0, then removes the label. The height is read
     * at tap time, so before layout that end value is 0.
     */
    private fun showFloatingText() {
        val tv = AppCompatTextView(this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        tv.layoutParams = layoutParams
        tv.text = tipText
        tv.setTextColor(Color.parseColor(StringDecoderFacade.decode("")))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26F)
        findViewById<FrameLayout>(R.id.flWoodenFishText).addView(tv)

        val translationAnimator = ObjectAnimator.ofFloat(
            tv, StringDecoderFacade.decode(""), 0F, -1F * findViewById<FrameLayout>(R.id.flWoodenFishText).height
        )
        val alphaAnimator = ObjectAnimator.ofFloat(
            tv, StringDecoderFacade.decode(""), 1F, 0F
        )
        val animatorSet = AnimatorSet()
        // 300 ms after a 150 ms delay, so each label is removed about 450 ms after its tap.
        animatorSet.duration = 300
        animatorSet.startDelay = 150
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(translationAnimator, alphaAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            // Removing the label here keeps the text frame from gaining one child per tap.
            override fun onAnimationEnd(animation: Animator) {
                findViewById<FrameLayout>(R.id.flWoodenFishText).removeView(tv)
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animatorSet.start()
    }

    /**
     * The two WoodenFish2 codes get their own colour and the wooden_fish2 image; every other code,
     * including an empty one, gets the default pair.
     */
    private fun updateBackground() {
        when (widgetCode) {
            WidgetType.Creativity_WoodenFish2_22.code, WidgetType.Creativity_WoodenFish2_42.code -> {

                findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(Color.parseColor(StringDecoderFacade.decode(
                    ""
                )))

                findViewById<ImageView>(R.id.ivWoodenFish).setImageResource(R.mipmap.img_widget_wooden_fish2_22_1)
            }
            else -> {

                findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(Color.parseColor(StringDecoderFacade.decode("")))

                findViewById<ImageView>(R.id.ivWoodenFish).setImageResource(R.mipmap.img_widget_wooden_fish_22_1)
            }
        }
    }

    /**
     * Missing extras become empty strings instead of null, so later comparisons and events never
     * see null. For example, a sound extra "xyz" finds no entry, and sound stays Crisp.
     */
    private fun parseIntent(intent: Intent) {
        source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
        widgetCode = intent.getStringExtra(EXTRA_WIDGET_CODE) ?: ""
        val soundName = intent.getStringExtra(EXTRA_SOUND) ?: ""
        sound = WoodenFishSound.values().find { it.soundName == soundName } ?: WoodenFishSound.Crisp
        tipText = intent.getStringExtra(EXTRA_TIP) ?: ""

        // Called here so the view matches widgetCode as soon as it is known; it uses findViewById,
        // so the layout must already be set.
        updateBackground()
    }

    /**
     * Adds a square wave view, sized from the pipi_dp_460 dimension, to the centre of its
     * container. It animates two properties from 0 to 1 and a third from 1 to 0 over 300 ms with
     * no delay, and removes the view at the end so repeated taps leave no waves behind.
     */
    private fun showWaves() {
        val waves = View(this)
        waves.setBackgroundResource(R.drawable.bg_woodenfish_tapping_waves)
        val waveSize = getDimensionPixelSizeOf(this, R.dimen.pipi_dp_460)
        val layoutParams = FrameLayout.LayoutParams(
            waveSize,
            waveSize
        ).apply {
            gravity = Gravity.CENTER
        }
        waves.layoutParams = layoutParams
        findViewById<FrameLayout>(R.id.flWavesContainer).addView(waves)

        val scaleXAnimator = ObjectAnimator.ofFloat(waves, StringDecoderFacade.decode(""), 0F, 1F)
        val scaleYAnimator = ObjectAnimator.ofFloat(waves, StringDecoderFacade.decode(""), 0F, 1F)
        val alphaAnimator = ObjectAnimator.ofFloat(waves, StringDecoderFacade.decode(""), 1F, 0F)

        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                findViewById<FrameLayout>(R.id.flWavesContainer).removeView(waves)
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        animatorSet.start()
    }

    /**
     * Sends the closing event before super.onDestroy, using the same page mapping as initData and
     * the tap total as the object name, for example "0" if the user never tapped.
     */
    override fun onDestroy() {
        EventTracker.sendEvent(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                moduleName = StringDecoderFacade.decode(""),
                actionName = StringDecoderFacade.decode(""),
                objName = tapCount.toString(),
                pageFrom = when (source) {
                    SOURCE_AD -> StringDecoderFacade.decode("")
                    SOURCE_HOME -> StringDecoderFacade.decode("")
                    else -> ""
                },
                widgetCode = widgetCode
            )
        )
        super.onDestroy()
    }
}
