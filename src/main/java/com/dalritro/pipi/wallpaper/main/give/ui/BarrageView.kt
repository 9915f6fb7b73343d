/*
 * Scrolls user entries, each an icon loaded from iconUrl plus a name cut to five characters,
 * across the view from right to left as a chain. Once an item has moved into the left third, it
 * starts the next user in the list, and the chain wraps to the first user after the last. An
 * item's index rides in its view tag so that its successor can be found. Each item removes itself
 * when its ten-second run ends.
 */
package com.dalritro.pipi.wallpaper.main.give.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo
import kotlin.jvm.internal.Ref
import unnamed.ImageLoadOptionsBuilder
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

class BarrageView : FrameLayout {

    /**
     * Source list for items. setData appends to it and clearBarrages empties it, and an empty list
     * stops the chain at its next step.
     */
    private var barrageUsers: ArrayList<UserInfo> = arrayListOf()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Adds one item at the right edge and starts its run. It does nothing while the list is empty.
     */
    private fun addBarrageItem(index: Int) {
        if (barrageUsers.size <= 0) {
            return
        }
        // An index past the end wraps to 0, e.g. with 3 users the item after index 2 shows index
        // 0.
        val itemIndex = if (index >= barrageUsers.size) 0 else index

        val child = createItemView(itemIndex)
        addView(
            child,
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_32)
            )
        )
        child.x = width.toFloat()
        // The run ends 200 px short of one full width past the left edge: with width 1080 the item
        // moves from x 1080 to x -880.
        startMoveAnimation(child, child.x, -width.toFloat() + 200)
    }

    fun setData(data: ArrayList<UserInfo>) {
        // Each call also starts a new chain at index 0, alongside any chain already running.
        barrageUsers.addAll(data)
        addBarrageItem(0)
    }

    private fun startMoveAnimation(view: View, from: Float, to: Float) {

        val anim = ValueAnimator.ofFloat(from, to)
        // Per-item flag, so that one item starts at most one successor.
        val canAdd = Ref.BooleanRef().also { it.element = true }
        anim.addUpdateListener {
            onBarrageAnimationUpdate(view, this, canAdd, it)
        }

        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Removing the finished item frees a slot for the child-count check in
            // onBarrageAnimationUpdate.
            override fun onAnimationEnd(animation: Animator?) {
                removeView(view)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        // The speed is constant: with width 900 the item covers 1600 px in 10 s, so it reaches the
        // one-third mark (x 300) after 3.75 s.
        anim.interpolator = LinearInterpolator()
        anim.duration = ANIM_TIME
        anim.start()
    }

    @SuppressLint("InflateParams")
    fun createItemView(index: Int): View {
        val child = LayoutInflater.from(context).inflate(R.layout.layout_barrage_item, null)
        val iconUrl = barrageUsers[index].iconUrl
        ImageLoader4.with(context).load(iconUrl)
            .apply(ImageLoadOptionsBuilder().circleCrop())
            .into(child.findViewById<ImageView>(R.id.userInfoIcon))
        var userName = barrageUsers[index].userName
        // Names longer than five characters are cut, e.g. "Alexander" shows as "Alexa".
        if (userName.length > 5) {
            userName = userName.substring(0, 5)
        }
        child.findViewById<TextView>(R.id.userName).text = userName + StringDecoderFacade.decode("")
        // onBarrageAnimationUpdate reads this tag back to pick the next index.
        child.tag = index
        return child
    }

    fun clearBarrages() {
        barrageUsers.clear()
        clearAnimation()
        removeAllViews()
    }

    companion object {
        private const val ANIM_TIME = 10_000L
    }

    private fun onBarrageAnimationUpdate(
        child: View,
        barrageView: BarrageView,
        canAdd: Ref.BooleanRef,
        it: ValueAnimator
    ) {
        child.x = (it.animatedValue as Float)
        // The successor starts only once this item is at or left of width/3 and at most two items
        // are present, so this path never adds a fourth. If three are present, the flag stays set
        // and the check repeats on later frames until one item leaves.
        if (child.x <= (barrageView.width / 3f) && barrageView.childCount <= 2 && canAdd.element) {
            canAdd.element = false
            val index = child.tag as Int
            barrageView.addBarrageItem(index + 1)
        }
    }

}
