/*
 * Shows a pet as a draggable overlay window on top of other apps and hands its window geometry to
 * PetAnimHelper, which moves it. `show()` adds the inflated layout to the WindowManager and starts
 * the animation, and `hide()` cancels the animator and removes the window. The animation helper,
 * `setPosition` and the touch listener all read and write the one shared `layoutParams` instance.
 * A short tap hides the pets and asks the bound service for a dialog, while a drag moves the
 * window within clamped screen bounds.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.PetAnimHelper
import unnamed.PetManager
import unnamed.PetViewHost
import unnamed.StringDecoderFacade

/**
 * Acts as the PetViewHost for PetAnimHelper, supplying screen bounds, pet size, current offsets
 * and the Lottie view.
 */
class PetView4Float(var context: Context, var petBean: PetBean) : PetViewHost {
    var rootView: ViewGroup = LayoutInflater.from(context)
        .inflate(R.layout.layout_pet_view_window, null) as ViewGroup

    private val windowManager: WindowManager by lazy {
        context.getSystemService(StringDecoderFacade.decodeString("")) as WindowManager
    }
    /**
     * Built on first access; its x and y are the window's top-left offset because gravity is
     * TOP|START.
     */
    private val layoutParams: WindowManager.LayoutParams by lazy {
        createLayoutParams()
    }
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP to tell a tap from a drag.
     */
    var touchDownTime = 0L

    private val animController: PetAnimHelper =
        PetAnimHelper(
            this
        )

    init {
        setupTouchListener()
    }

    /**
     * Failures from adding the window or starting the animation are caught and dropped, and the
     * same instance is returned for chaining.
     */
    fun show(): PetView4Float {
        try {
            windowManager.addView(rootView, layoutParams)
            animController.start()
        } catch (ex: Exception) {
        }
        return this
    }

    /**
     * Writing into the shared params keeps `getCurX`/`getCurY` in step with the window's real
     * position.
     */
    override fun setPosition(x: Int, y: Int) {
        layoutParams.x = x
        layoutParams.y = y
        windowManager.updateViewLayout(rootView, layoutParams)
    }

    /**
     * Cancelling first stops the animator from pushing further layout updates to a window that is
     * about to be removed.
     */
    fun hide() {
        try {
            animController.animator?.cancel()
            windowManager.removeView(rootView)
        } catch (ex: Exception) {
        }
    }

    /**
     * 触摸事件（不拦截事件）：
     *   - 短时间触摸点击：通知宠物服务
     *   - 拖动：宠物位置移动，限制在屏幕范围内
     */
    private fun setupTouchListener() {
        rootView.setOnTouchListener(object : View.OnTouchListener {
            // Last raw screen coordinates, so each move applies only the delta since the previous
            // event.
            private var lastX = 0f
            private var lastY = 0f
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownTime = System.currentTimeMillis()
                        // Stops the automatic movement so it does not fight the finger during a
                        // drag.
                        animController.animator?.cancel()
                        lastX = event.rawX
                        lastY = event.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val x = event.rawX
                        val y = event.rawY
                        var moveX = x - lastX
                        var moveY = y - lastY
                        lastX = x
                        lastY = y
                        var positionX = layoutParams.x + moveX.toInt()
                        var positionY = layoutParams.y + moveY.toInt()
                        // Clamps to the screen. With a width of 1080 and a pet width of 200, x
                        // stays within 0..880, and y stays between `dimens.top` and the screen
                        // height minus pet height minus `dimens.bottom`.
                        if (positionX < 0) {
                            positionX = 0
                        } else if (positionX > ScreenUtils.getScreenWidth() - PetManager.dimens.width) {
                            positionX = ScreenUtils.getScreenWidth() - PetManager.dimens.width
                        }
                        if (positionY < PetManager.dimens.top) {
                            positionY = PetManager.dimens.top
                        } else if (positionY > ScreenUtils.getScreenHeight() - PetManager.dimens.height - PetManager.dimens.bottom) {
                            positionY =
                                ScreenUtils.getScreenHeight() - PetManager.dimens.height - PetManager.dimens.bottom
                        }

                        layoutParams.x = positionX
                        layoutParams.y = positionY
                        windowManager.updateViewLayout(rootView, layoutParams)
                    }

                    MotionEvent.ACTION_UP -> {
                        // Under 200 ms from down to up counts as a tap, whatever the distance
                        // moved. Otherwise the animation resumes from the new position.
                        if (System.currentTimeMillis() - touchDownTime < 200) {
                            notifyPetService()
                        } else {
                            animController.resume()
                        }
                    }
                }
                // Returning false leaves the event unconsumed for the view's own handling.
                return false
            }
        })
    }

    private fun notifyPetService() {
        // If `binderRef` or its referent is null, the pets are still hidden but no dialog is
        // shown.
        PetManager.hidePets()
        PetManager.binderRef?.get()?.showDialog(petBean)
    }

    //窗口相关的layoutParams参数
    private fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        // Overlay window type from Android O onward, phone type on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        params.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        params.format = PixelFormat.RGBA_8888
        params.alpha = 1f
        params.width = PetManager.dimens.width
        params.height = PetManager.dimens.height
        params.gravity = Gravity.TOP or Gravity.START
        // Starts centred. For example, (1080 / 2) - (200 / 2) = 440.
        params.x = (ScreenUtils.getScreenWidth() / 2) - (PetManager.dimens.width / 2)
        params.y = (ScreenUtils.getScreenHeight() / 2) - (PetManager.dimens.height / 2)
        return params
    }

    //*************************************Pet策略接口方法*************************************
    //*************************************Pet策略接口方法*************************************
    //*************************************Pet策略接口方法*************************************

    override fun getBorderWidth(): Int = ScreenUtils.getScreenWidth()
    /**
     * The movement area is the full screen, unlike the inset limits applied while dragging.
     */
    override fun getBorderHeight(): Int = ScreenUtils.getScreenHeight()
    override fun getPetWidth(): Int = layoutParams.width
    override fun getPetHeight(): Int = layoutParams.height
    override fun getCurX(): Int = layoutParams.x
    override fun getCurY(): Int = layoutParams.y

    override fun buildLottieText(lottie: PetAnimLottie): String {
        // Joins the cache directory and file name directly, so any separator must come from one of
        // them.
        return PetManager.getPetCacheDir(petBean) + PetManager.getLottieFileName(lottie)
    }

    /**
     * Looked up on every call from the inflated root.
     */
    override fun getLottieView(): LottieAnimationView {
        return rootView.findViewById(R.id.lottiePet)
    }
}
