/*
 * Shows an interactive wooden-fish preview: init inflates the layout a subclass supplies, then
 * background taps or ticks of a repeating timer each run two animations and raise a counter shown
 * in the today text. Manual taps also play the chosen sound, while timer ticks stay silent.
 * applyConfig pushes colors, counter text, auto mode and sound in one call, and each color setter
 * hands its applier a fallback block. In a FragmentActivity a lifecycle observer pauses and
 * resumes the timer and releases the sound player on destroy.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WoodenFishTappingAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import unnamed.BackgroundColorUpdater
import unnamed.RepeatingTimer
import unnamed.StringDecoderFacade
import unnamed.TextColorApplier
import unnamed.WoodenFishSoundPlayer

/**
 * Subclasses must answer getLayoutRes without their own properties, because init calls it while
 * this constructor runs, before subclass fields are set.
 */
abstract class WoodenFishPreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {
    private var displayText: String

    /**
     * Mirrors the last setAutoClick call, so the lifecycle observer only restarts or stops the
     * timer for a view in auto mode.
     */
    private var autoClickEnabled = false
    /**
     * Each tick runs onTap alone, so auto taps animate and count without sound.
     */
    private val timer = RepeatingTimer(object : RepeatingTimer.Callback {
        override fun onTick() {
            onTap()
        }
    })

    /**
     * Compared in setSound, so choosing the sound already in use plays no preview.
     */
    private var woodenFishSound = WoodenFishSound.Crisp
    private val woodenFishPlayer by lazy { WoodenFishSoundPlayer() }


    /**
     * These lookups resolve on first use, which comes after init has inflated the layout.
     */
    private val ivEnlarge : ImageView by lazy { findViewById(R.id.ivEnlarge) }
    private val tvWoodenFishText : TextView by lazy { findViewById(R.id.tvWoodenFishText) }
    private val tvTodayClick : TextView by lazy { findViewById(R.id.tvTodayClick) }
    private val ivBg : ImageView by lazy { findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg) }
    private val flWoodenFish : FrameLayout by lazy { findViewById<FrameLayout>(com.rensaria.xydtzm.R.id.flWoodenFish) }
    private val flWoodenFishText : FrameLayout by lazy { findViewById<FrameLayout>(com.rensaria.xydtzm.R.id.flWoodenFishText) }

    abstract fun getLayoutRes(): Int
    /**
     * Held only in memory, so every new view starts counting from zero.
     */
    private var tapCount = 0

    init {
        displayText = StringDecoderFacade.decode("")

        LayoutInflater.from(context).inflate(getLayoutRes(), this)



        ivEnlarge.setOnClickListener {
            // With no current widget state the tapping screen gets an empty widget code.
            WoodenFishTappingAct.start(context,WidgetDetailAct.getCurrentState()?.currentWidgetCode ?: "", woodenFishSound.soundName,displayText)

        }

        // 跟随宿主页面生命周期控制自动敲击与播放
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    // A view in manual mode has no timer to bring back on resume.
                    if (autoClickEnabled) {
                        restartTimer()
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop(owner: LifecycleOwner) {
                    if (autoClickEnabled) {
                        stopTimer()
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    // Runs whatever the mode, stopping the timer and releasing the player.
                    stopTimer()
                    woodenFishPlayer.release()
                }
            })
        }
    }

    private fun playFishAnimation(){
        val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.widget_creativity_wooden_fish_scale)
        flWoodenFish.startAnimation(fadeInAnimation)
    }

    private fun playTextAnimation(){
        val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.widget_creativity_wooden_fish_text)
        flWoodenFishText.startAnimation(fadeInAnimation)
    }



    private fun updateTodayText() {
        // The count sits between two decoded pieces, so after three taps the label shows the digit
        // 3 between them.
        tvTodayClick.setText(StringDecoderFacade.decode("") + tapCount + "")
    }

    // 具体执行点击操作
    private fun onTap(){
        playTextAnimation()
        playFishAnimation()

        // Animations start first, then the counter rises and the label is redrawn.
        tapCount++
        updateTodayText()

    }


    private fun onFishClicked() {
        woodenFishPlayer.playSound(context,woodenFishSound)

        onTap()
    }

    private fun stopTimer() {
        timer.stop()
    }

    private fun restartTimer() {
        // Both setAutoClick and onResume call this, so it always stops before starting.
        stopTimer()
        timer.start()
    }

    fun setText(text: String) {
        displayText = text
        tvWoodenFishText.text = displayText
    }

    /**
     * Auto mode removes the background listener so only the timer taps, while manual mode restores
     * it; the flag is stored last.
     */
    fun setAutoClick(enabled: Boolean) {
        if (enabled) {
            restartTimer()

            ivBg.setOnClickListener(null)
        } else {
            stopTimer()
            ivBg.setOnClickListener { onFishClicked() }
        }
        autoClickEnabled = enabled
    }

    /** The special effect the widget shows on the home screen, as the editor last chose it. */
    var effectName: String = ""
        private set

    fun updateEffect(effectName: String) {
        this.effectName = effectName
    }

    fun setSound(soundName: String, playPreview: Boolean = true) {
        // An unknown name gives null and changes nothing, as does the sound already chosen.
        val sound = WoodenFishSound.values().find { it.soundName == soundName }
        if (sound != null && sound != woodenFishSound) {
            if (playPreview) {
                woodenFishPlayer.playSound(context,sound)
            }
            woodenFishSound = sound
        }
    }

    fun setTextColors(bean: ColorBean, fallbackBean: ColorBean) {
        val textColorApplier = TextColorApplier
        // The same fallback color serves both text views.
        textColorApplier.applyTextColor(tvWoodenFishText, bean) { tvWoodenFishText.setTextColor(fallbackBean.color) }
        textColorApplier.applyTextColor(tvTodayClick, bean) { tvTodayClick.setTextColor(fallbackBean.color) }
    }

    fun setBackgroundColors(choose: BackgroundColorChoose, fallbackChoose: BackgroundColorChoose) {
        BackgroundColorUpdater.applyBackground(context, ivBg, choose) {
            // Color.parseColor throws IllegalArgumentException if the fallback string is not a
            // parseable color.
            ivBg.setBackgroundColor(Color.parseColor(fallbackChoose.color))
        }
    }

    fun applyConfig(config: WoodenFishConfig, fallbackConfig: WoodenFishConfig) {
        setTextColors(config.textColor, fallbackConfig.textColor)
        setBackgroundColors(config.backgroundColor, fallbackConfig.backgroundColor)
        // Redraws the label with the in-memory count, since the config is not used for it.
        updateTodayText()
        setAutoClick(config.autoClick.auto)
        // Preview is off here, so applying a config never plays a sound.
        setSound(config.sound.soundName, false)
    }
}
