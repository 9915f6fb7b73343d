/*
 * A RelativeLayout that shows a lock-screen cover the user can drag upward. While the finger
 * moves, the view follows it directly with scrollTo. On release, it either slides out by its
 * measured height and reports a dismissal through the callback, or springs back to zero. Both
 * release animations go through animateScrollTo, then startScrollAnimation, and computeScroll
 * advances each frame. After a dismissal, touches are no longer consumed.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Scroller
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.Callback3
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

/**
 * 手机壁纸预览弹窗中的锁屏布局。
 */
class LockView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	RelativeLayout(context, attrs, defStyleAttr) {

	init {
		// The layout is inflated with attachToRoot false and then added explicitly as a child.
		LayoutInflater.from(context).inflate(R.layout.layout_lock_view, this, false).apply {
			addView(this)
		}
	}

	/**
	 * Finger Y at ACTION_DOWN, in view coordinates; every MOVE measures its offset from this
	 * point.
	 */
	private var touchDownY = 0F

	private var touchY = 0F

	private val mScroller by lazy { Scroller(context) }

	/**
	 * Height taken from the last height spec. It is the scroll target that moves the content fully
	 * out of view, and it stays 0 until the first measure.
	 */
	private var viewHeight = 0

	var dismissCallback: Callback3<Int>? = null

	/**
	 * Cleared after a dismissal, so onTouchEvent returns false from then on.
	 */
	private var touchEnabled = true

	/**
	 * 松手时判断是否需要自动完成滑动的距离阈值。
	 */
	private var dismissThreshold = 350

	/**
	 * 自动滚动到指定位置。
	 * @param [toScrollY] 滚动到这里结束。
	 */
	private fun animateScrollTo(toScrollX: Int, toScrollY: Int) {
		// Deltas are relative to the current offset. For example, releasing at scrollY 500 with a
		// height of 2000 animates dy = 1500.
		var dx = toScrollX - scrollX
		var dy = toScrollY - scrollY

		startScrollAnimation(dx, dy)
	}

	/**
	 * 读取背景。
	 * @param [coverUrl] 封面地址
	 */
	private fun loadBackground(view: LockView, coverUrl: String?) {
		// The cover goes into the imgBg child of the view that is passed in.
		view.let {
			ImageLoader4.with(it.context)
				.load(coverUrl)
				.into(view.findViewById<ImageView>(R.id.imgBg))
		}
	}

	/**
	 * 滑动动画执行。
	 * @param [deltaY] y坐标上的滑动距离。
	 */
	private fun startScrollAnimation(dx: Int, deltaY: Int) {
		Tag.logAndToastWithDefaults(
			StringDecoderFacade.decode("") + scrollY + StringDecoderFacade.decode("") + deltaY + " "
		)
		// Scroller only records the start point and the delta; invalidate leads to computeScroll,
		// which applies each step.
		mScroller.startScroll(0, scrollY, dx, deltaY)
		invalidate()
	}

	/**
	 * 该方法会在 View 重绘时被调用，通常和 [Scroller] 配合使用的。
	 * 当使用 [Scroller] 开始滚动的动画时，此方法可被调用以同步更新 View 状态。
	 */
	override fun computeScroll() {
		super.computeScroll()
		// computeScrollOffset returns false once the animation ends, which stops the invalidate
		// loop.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.currX, mScroller.currY)
			invalidate()// 使得 View 重新绘制，在 draw 中再次调用此方法。直到滚动完毕
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// Uses the size from the spec, not getMeasuredHeight().
		viewHeight = MeasureSpec.getSize(heightMeasureSpec)
	}


	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent): Boolean {
		// Not consuming the event means this view stops handling the gesture.
		if (!touchEnabled) {
			return false
		}
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				touchDownY = event.y
			}
			MotionEvent.ACTION_UP -> {
				// 手指离开屏幕时，根据当前滚动的 Y 位置决定滑出关闭还是复位
				if (scrollY > dismissThreshold) {
					// For example, releasing at scrollY 400 (above 350) slides up to viewHeight
					// and calls back with 1, while releasing at 300 returns to 0.
					animateScrollTo(0, viewHeight)
					touchEnabled = false
					dismissCallback?.call(1)
				} else {
					animateScrollTo(0, 0)
				}
				invalidate()
			}
			MotionEvent.ACTION_MOVE -> {
				touchY = event.y
				val deltaY = touchY - touchDownY
				// 向上滑动或已有滚动偏移时，跟随手指滚动。
				if (deltaY < 0 || scrollY > 0) {
					// The offset mirrors the finger. Dragging up 400px gives deltaY -400 and
					// scrollY 400. A downward drag from rest (deltaY > 0, scrollY 0) is ignored.
					scrollTo(0, (-1 * deltaY).toInt())
				}
			}
			else -> {}// 额外 case 不在此 view 中处理，直接返回 true 即可
		}
		// Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
		return true
	}

	fun setDismissListener(dismiss: Callback3<Int>?) {
		this.dismissCallback = dismiss
	}

	fun setWallPaperBean(paperBean: WallPaperBean) {
		val coverUrl = paperBean.videoImg
		// post queues the load on the UI thread instead of running it immediately.
		findViewById<ImageView>(R.id.imgBg).post {
			loadBackground(this, coverUrl)
		}
	}

}
