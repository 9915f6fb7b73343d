/*
 * A FrameLayout with a background image and an icon image that clips its children to a rounded
 * rectangle and draws a black stroke along that outline while selected. bindBean picks one picture
 * source by priority: a file URL, then resource ids chosen by direction, then a bitmap shown as
 * the icon over its dominant colour. If none of these is set, both images are cleared. direction
 * comes from the XML attribute or from setHorizontalMode and setVerticalMode. It is read only in
 * bindBean, so changing it has no visible effect until the next bind. The clip path is rebuilt in
 * onSizeChanged and shared by dispatchDraw for both clipping and the border.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.palette.graphics.Palette
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.WidgetHelper

class QuickStartAppBar : FrameLayout {

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val bgImageView: ImageView
    private val iconImageView: ImageView

    /**
     * Corner radius in pixels from the styleable; stays 0, giving square corners, when no
     * attributes are passed.
     */
    private var cornerRadius : Int = 0
    /**
     * setVerticalMode sets 0 and setHorizontalMode sets 1; any other value from XML makes bindBean
     * fall back to resId.
     */
    private var direction = 0
    private var appBean: QuickStartAppBean? = null

    /**
     * Read-only access to the bean last passed to bindBean, or null before any bind.
     */
    val quickStartAppBean: QuickStartAppBean? get() = appBean

    fun getDirection(): Int = direction

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
    ) : super(context, attrs, defStyle) {
        borderPaint.color = Color.BLACK
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_4).toFloat()
        LayoutInflater.from(getContext()).inflate(R.layout.layout_quick_start_app_bar, this)
        bgImageView = findViewById(com.rensaria.xydtzm.R.id.ivBg)
        iconImageView = findViewById(com.rensaria.xydtzm.R.id.ivIcon)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.QuickStartAppBar
            )
            // Indices 0 and 1 refer to positions in the R.styleable.QuickStartAppBar array, so
            // they depend on the attribute order declared there.
            cornerRadius = typedArray.getDimensionPixelOffset(0, 0)
            direction = typedArray.getInt(1, 0)
            // The TypedArray is recycled once both values are read.
            typedArray.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Clipping before super.dispatchDraw keeps every child inside the rounded rectangle.
        canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
        if (isSelected) {
            // The stroke is centred on the path but the canvas is already clipped to it, so only
            // the inner half of the 4dp stroke is visible.
            canvas?.drawPath(clipPath, borderPaint)
        }
    }

    // The icon is measured as a square of 60% of the shorter side.
    override fun measureChildWithMargins(
        child: View?,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) {
        // For the icon, the side is 60% of the shorter parent spec size; for example, a 200x100
        // spec gives c = 60 and a 60x60 icon.
        if (child?.id == iconImageView.id) {
            val measureWidth = MeasureSpec.getSize(parentWidthMeasureSpec)
            val measureHeight = MeasureSpec.getSize(parentHeightMeasureSpec)
            if (measureWidth > measureHeight) {
                val c = (measureHeight * 0.6).toInt()
                super.measureChildWithMargins(
                    child,
                    MeasureSpec.makeMeasureSpec(c, MeasureSpec.EXACTLY),
                    widthUsed,
                    MeasureSpec.makeMeasureSpec(c, MeasureSpec.EXACTLY),
                    heightUsed
                )
            } else {
                val c = (measureWidth * 0.6).toInt()
                super.measureChildWithMargins(
                    child,
                    MeasureSpec.makeMeasureSpec(c, MeasureSpec.EXACTLY),
                    widthUsed,
                    MeasureSpec.makeMeasureSpec(c, MeasureSpec.EXACTLY),
                    heightUsed
                )
            }
        } else {
            // Every other child, including the background image, is measured normally.
            super.measureChildWithMargins(
                child,
                parentWidthMeasureSpec,
                widthUsed,
                parentHeightMeasureSpec,
                heightUsed
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // The rectangle spans the full new width and height, so the clip always matches the
        // current size.
        clipPath.addRoundRect(
            RectF(0f, 0f, w * 1.0F, h * 1.0F),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
    }

    fun bindBean(appBean: QuickStartAppBean) {
        this.appBean = appBean
        // The checks run in priority order, so a non-empty fileUrl wins even when resId or bitmap
        // is also set.
        if (appBean.fileUrl.isNotEmpty()) {
            WidgetHelper.loadImageInto(appBean.fileUrl, bgImageView)
            // The icon is cleared so that an icon from an earlier bitmap bind does not stay over
            // the new background.
            iconImageView.setImageDrawable(null)
        } else if (appBean.resId != 0) {
            when (direction) {
                0 -> bgImageView.setImageResource(appBean.verticalResId)
                1 -> bgImageView.setImageResource(appBean.horizontalResId)
                else -> bgImageView.setImageResource(appBean.resId)
            }
            iconImageView.setImageDrawable(null)
        } else if (appBean.bitmap != null) {
            var bitmap: Bitmap? = appBean.bitmap
            // Palette runs synchronously on the calling thread; getDominantColor returns black
            // when there is no dominant swatch.
            bgImageView.setImageDrawable(ColorDrawable(Palette.from(bitmap!!).generate().getDominantColor(Color.BLACK)))
            iconImageView.setImageBitmap(appBean.bitmap)
        } else {
            bgImageView.setImageDrawable(null)
            iconImageView.setImageDrawable(null)
        }
    }

    fun setHorizontalMode() {
        // Affects only the next bindBean call.
        direction = 1
    }

    fun setVerticalMode() {
        direction = 0
    }

    fun clearViewCache() {
        viewCache.clear();
    }

    fun <V : View> findCachedViewById(id: Int): V? {
        return viewCache[id] as? V ?: findViewById<V>(id)?.also { viewCache[id] = it }
    }

}
