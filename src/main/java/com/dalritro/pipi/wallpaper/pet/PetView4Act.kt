/*
 * A draggable pet view for an activity layout that inflates a Lottie view and implements
 * PetViewHost, so PetAnimHelper can read its size, position and bounds and move it. Touch-down
 * stops the helper's animator. Moves drag the view within screen limits from ScreenUtils and
 * PetManager.dimens. Release restarts playback. The bean given to setPetBean supplies the Lottie
 * asset paths.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.PetAnimHelper
import unnamed.PetManager
import unnamed.PetViewHost

class PetView4Act @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : RelativeLayout(context, attributeSet), PetViewHost {

    private var lastRawX = 0f
    private var lastRawY = 0f
    var recordDownTime = 0L

    val viewCache = mutableMapOf<Int, View>()

    var parentWidth = 0
    var parentHeight = 0

    var petAnimHelper = PetAnimHelper(this)
    var lottieAnimationView: LottieAnimationView

    init {
        setBackgroundColor(Color.TRANSPARENT)
        LayoutInflater.from(context).inflate(R.layout.layout_pet_view_window, this)
        lottieAnimationView = findViewById(R.id.lottiePet)
        // Posted so it runs after the view is attached and laid out; the view must have a
        // ViewGroup parent by then or the cast fails.
        post { measureParent(this) }
    }

    private var petBean: PetBean? = null

    fun setPetBean(bean: PetBean) {
        this.petBean = bean
        petAnimHelper.play()
    }

    /**
     * Raw screen coordinates are used because event.x and y are relative to the view, which itself
     * moves during the drag. Returning true for every action keeps MOVE and UP events arriving
     * after DOWN.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                petAnimHelper.animator?.cancel()
                recordDownTime = System.currentTimeMillis()
                lastRawX = event.rawX
                lastRawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val rawX = event.rawX
                val rawY = event.rawY
                val rawOffsetX = rawX - lastRawX
                val rawOffsetY = rawY - lastRawY
                lastRawX = rawX
                lastRawY = rawY

                // Example: x 300 plus a finger shift of 25.7 px gives 325, each part truncated to
                // Int. On a 1080 px wide screen, a 200 px wide view is then clamped to the range 0
                // to 880.
                var curX = x.toInt() + rawOffsetX.toInt()
                var curY = y.toInt() + rawOffsetY.toInt()
                // Keep the pet on screen, below the top margin and above the bottom bars
                curX = if (curX < 0) 0 else {
                    if (curX > ScreenUtils.getScreenWidth() - measuredWidth) {
                        ScreenUtils.getScreenWidth() - measuredWidth
                    } else curX
                }
                curY = if (curY < PetManager.dimens.topMargin) PetManager.dimens.topMargin else {
                    if (curY > ScreenUtils.getScreenHeight() - PetManager.dimens.bottomMargin - PetManager.dimens.navBarHeight) {
                        ScreenUtils.getScreenHeight() - PetManager.dimens.bottomMargin - PetManager.dimens.navBarHeight
                    } else curY
                }
                x = curX.toFloat()
                y = curY.toFloat()
            }

            MotionEvent.ACTION_UP -> {
                petAnimHelper.play()
            }
        }
        return true
    }

    /**
     * Joins the bean's cache directory directly to the Lottie file name; before setPetBean is
     * called the result is empty.
     */
    override fun buildLottieText(lottie: PetAnimLottie): String {
        return petBean?.let {
            "${PetManager.getPetCacheDir(it)}${PetManager.getLottieFileName(lottie)}"
        } ?: ""
    }

    companion object {
        private fun measureParent(petView: PetView4Act) {
            val parentView: ViewGroup = petView.parent as ViewGroup

            petView.parentWidth = parentView.measuredWidth
            petView.parentHeight = parentView.measuredHeight
        }
    }

    override fun getPetWidth(): Int {
        return measuredWidth
    }

    override fun getPetHeight(): Int {
        return measuredHeight
    }

    override fun getCurX(): Int {
        return x.toInt()
    }

    override fun getCurY(): Int {
        return y.toInt()
    }

    override fun getLottieView(): LottieAnimationView = findViewById<LottieAnimationView>(R.id.lottiePet)

    override fun setPosition(posX: Int, posY: Int) {
        x = posX.toFloat()
        y = posY.toFloat()
    }

    /**
     * The parent's measured size, captured once by measureParent, stays zero until that posted
     * call runs.
     */
    override fun getBorderHeight(): Int {
        return parentHeight
    }

    override fun getBorderWidth(): Int {
        return parentWidth
    }

    /**
     * Hits are memoised per id until clearViewCache; misses are not stored, so a missing id is
     * looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
