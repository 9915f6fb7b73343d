/*
 * Draws a wallpaper bitmap the way CENTER_CROP does, and lays a QR image and a replace/re-crop
 * overlay on top of it. The QR rectangle is stored in wallpaper bitmap pixels, and scaleRect turns
 * it into view pixels using offsetX, offsetY and scaleFactor. loadImageUrl fetches the bitmap, and
 * setWallpaperBitmap records its size and calls refreshLayout; onSizeChanged repeats the refresh
 * while a bitmap is loaded. setQRPosition and setQrPath supply the rectangle and the image, and
 * each position change re-inflates the overlay. Taps are reported through EventTracker and
 * forwarded to OnQRCodeOverlayClickListener, and the whole geometry round-trips through
 * WallpaperQRContainerState inside a Bundle.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.qrcode.detail.vm.WallpaperQRContainerState

import java.io.File

import unnamed.AnalyticsTracker
import com.bumptech.glide.request.target.CustomTarget
import unnamed.EventTracker
import unnamed.ImageLoadOptionsBuilder
import unnamed.ImageLoader4
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecoderFacade

/**
 * 自定义二维码壁纸容器视图，用于在壁纸上显示二维码，并支持用户交互操作
 *
 * 此类管理壁纸背景图片与二维码图片的叠加显示，提供二维码点击事件处理。
 */
class WallpaperQRContainer @JvmOverloads constructor(
    context: Context, // 视图上下文
    attrs: AttributeSet? = null, // 属性集
    defStyleAttr: Int = 0 // 默认样式属性
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 日志标签，用于调试
     */
    private val logTag = StringDecoderFacade.decode("")

    /**
     * 壁纸背景图片视图
     */
    private val wallpaperImage: ImageView = createWallpaperImageView()

    /**
     * 二维码图片视图
     */
    private val qrImage: ImageView = createQrImageView()

    /**
     * 替换二维码功能的覆盖层视图
     */
    private var replaceOverlay: ScalableConstraintLayout? = null

    /**
     * 壁纸图片的缩放因子，用于适应显示区域
     */
    private var scaleFactor = 1.0f

    /**
     * 壁纸图片的宽度，单位为像素
     */
    private var bitmapWidth = 0f

    /**
     * 壁纸图片的高度，单位为像素
     */
    private var bitmapHeight = 0f

    /**
     * 壁纸图片的X轴偏移量，用于裁剪或居中
     */
    private var offsetX = 0f

    /**
     * 壁纸图片的Y轴偏移量，用于裁剪或居中
     */
    private var offsetY = 0f

    /**
     * 二维码在壁纸上的矩形区域
     */
    private var qrRect: RectF? = null

    /**
     * 二维码的旋转角度，单位为度
     */
    private var qrRotation = 0f

    /**
     * 标记壁纸背景是否已设置
     */
    private var hasBitmap = false

    /**
     * 二维码图片的本地路径
     */
    private var qrCodePath: String? = null

    /**
     * 壁纸图片的URL
     */
    private var imageUrl: String? = null

    /**
     * 当前素材的ID
     */
    var materialId: String = ""

    /**
     * [OnQRCodeOverlayClickListener] 二维码覆盖层点击事件监听器
     */
    var onQRCodeOverlayClickListener: OnQRCodeOverlayClickListener? = null

    /**
     * 初始化视图，添加壁纸和二维码图片视图
     */
    init {
        // The wallpaper is added first so the QR view draws above it; the overlay added later in
        // inflateReplaceOverlay draws above both.
        addView(wallpaperImage)
        addView(qrImage)
    }

    /**
     * 二维码容器状态，用于保存和恢复状态
     */
    var viewState: WallpaperQRContainerState
        get() =
            WallpaperQRContainerState(
                originalWallpaperWidth = bitmapWidth,
                originalWallpaperHeight = bitmapHeight,
                cropOffsetX = offsetX,
                cropOffsetY = offsetY,
                cropScale = scaleFactor,
                qrRect = qrRect,
                qrRotation = qrRotation,
                isWallpaperLoaded = hasBitmap,
                qrCodePath = qrCodePath,
                wallpaperUrl = imageUrl,
                materialId = materialId
            )
        set(state) {
            // Assigning a state does more than copy fields: applyState re-inflates the overlay,
            // may start a wallpaper download and reloads the QR file.
            applyState(state)
        }

    /**
     * 处理触摸事件，判断点击是否在二维码区域内
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true on ACTION_DOWN is what makes the framework deliver the matching
            // ACTION_UP to this view.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                if (qrRect != null) {
                    // The rectangle is mapped into view coordinates before the test. For example,
                    // with offsetX 100 and scaleFactor 0.5, a bitmap left edge of 300 becomes view
                    // x (300 - 100) * 0.5 = 150.
                    val scaledQrRect = scaleRect(qrRect!!)
                    if (scaledQrRect.contains(event.x, event.y)) {
                        onQRCodeOverlayClickListener?.onQRCodeClick()
                        reportEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
                        return true
                    }
                    // A tap that misses the rectangle is passed on as an outside touch, and the
                    // event is consumed whether or not a listener is set.
                    onQRCodeOverlayClickListener?.onOutsideTouch() ?: return true
                    return true
                }
            }
        }
        // With no QR rectangle yet, ACTION_UP and all other actions fall back to FrameLayout's
        // handling.
        return super.onTouchEvent(event)
    }

    /**
     * 在视图大小改变时更新布局
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // refreshLayout divides by the bitmap size, so it only runs after a bitmap or a restored
        // state has supplied that size.
        if (hasBitmap) {
            refreshLayout()
        }
    }

    /**
     * 保存视图状态
     *
     * @return 保存的父状态和二维码状态
     */
    override fun onSaveInstanceState(): Parcelable =
        Bundle().apply {
            // The parent state and this view's state are stored under separate keys, and
            // onRestoreInstanceState reads them back under the same keys.
            putParcelable(StringDecoderFacade.decode(""), super.onSaveInstanceState())
            putParcelable(StringDecoderFacade.decode(""), viewState)
        }

    /**
     * 恢复视图状态
     *
     * @param state 要恢复的状态
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            state.getParcelable<WallpaperQRContainerState>(StringDecoderFacade.decode(""))?.let {
                applyState(it)
            }
            // The parent receives its own nested state, not the Bundle that wraps it.
            super.onRestoreInstanceState(state.getParcelable(StringDecoderFacade.decode("")))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * 加载壁纸图片
     *
     * @param url 壁纸URL
     */
    fun loadImageUrl(url: String) {
        // The URL is recorded before loading starts, so viewState carries it even if the bitmap
        // never arrives.
        imageUrl = url
        // A CustomTarget is used instead of loading straight into wallpaperImage, so that the
        // bitmap's pixel size can be captured for the crop math.
        ImageLoader4.with(context).useLowProfile().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(result: Bitmap, transition: Transition<in Bitmap>?) {
                setWallpaperBitmap(result)
            }

            // When the load is cleared, hasBitmap turns false, which stops onSizeChanged from
            // refreshing the layout.
            override fun onLoadCleared(placeholder: Drawable?) = clearWallpaperImage()
        })
    }

    /**
     * 设置二维码的位置、尺寸和旋转角度
     *
     * @param posX 二维码中心X坐标
     * @param posY 二维码中心Y坐标
     * @param width 二维码宽度
     * @param height 二维码高度
     * @param rotation 旋转角度
     */
    fun setQRPosition(posX: Float, posY: Float, width: Float, height: Float, rotation: Float) {
        val halfWidth = width / 2f
        val halfHeight = height / 2f
        // The rectangle is built from the centre: posX 500 with width 200 gives left 400 and right
        // 600.
        qrRect = RectF(posX - halfWidth, posY - halfHeight, posX + halfWidth, posY + halfHeight)
        qrRotation = rotation
        // The rectangle is updated at once, so touch tests use it immediately; inflating the
        // overlay and laying out the QR view wait until the next frame.
        post {
            inflateReplaceOverlay()
            updateQrLayout()
        }
    }

    /**
     * 设置二维码图片路径
     *
     * @param path 二维码本地路径
     */
    fun setQrPath(path: String) {
        // Any change of QR image hides the overlay.
        replaceOverlay?.visibility = View.GONE
        qrCodePath = path
        // An empty path or a missing file clears and hides the QR view, but qrCodePath still keeps
        // the given value, so a saved state will retry it.
        if (path.isNotEmpty() && File(path).exists()) {
            showQrImage(path)
        } else {
            clearQrImage()
        }
        updateQrLayout()
    }

    /**
     * 参数为 true 时隐藏替换二维码覆盖层
     *
     * @param visible 为 true 时隐藏覆盖层
     */
    fun setOverlayVisible(visible: Boolean) {
        if (visible) {
            replaceOverlay?.visibility = View.GONE
        }
    }

    /**
     * 检查二维码是否可见
     *
     * @return true 表示二维码可见，false 表示不可见
     */
    fun isQrVisible(): Boolean = qrImage.visibility == View.VISIBLE

    /**
     * 创建壁纸背景图片视图
     *
     * @return 配置好的壁纸 ImageView
     */
    private fun createWallpaperImageView(): ImageView =
        ImageView(context).apply {
            // CENTER_CROP matches the math in computeScale, so the overlays line up with the
            // wallpaper pixels actually drawn.
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

    /**
     * 创建二维码图片视图
     *
     * @return 配置好的二维码 ImageView
     */
    private fun createQrImageView(): ImageView = ImageView(context).apply { visibility = View.GONE }

    /**
     * 应用保存的状态
     *
     * @param state 容器状态
     */
    private fun applyState(state: WallpaperQRContainerState) {
        bitmapWidth = state.originalWallpaperWidth
        bitmapHeight = state.originalWallpaperHeight
        offsetX = state.cropOffsetX
        offsetY = state.cropOffsetY
        scaleFactor = state.cropScale
        qrRect = state.qrRect
        qrRotation = state.qrRotation
        // The overlay is rebuilt even when the restored qrRect is null.
        inflateReplaceOverlay()
        hasBitmap = state.isWallpaperLoaded
        qrCodePath = state.qrCodePath
        imageUrl = state.wallpaperUrl
        // Until the reloaded bitmap arrives, the restored scale and offsets are used;
        // setWallpaperBitmap recomputes them once it lands.
        if (hasBitmap && imageUrl != null) {
            loadImageUrl(imageUrl!!)
        }
        // This goes through setQrPath, so the file's existence is checked again and the image is
        // reloaded.
        qrCodePath?.let { setQrPath(it) }
    }

    /**
     * 更新替换覆盖层的位置
     */
    private fun updateOverlayPosition() {
        if (qrRect != null) {
            val scaledRect = scaleRect(qrRect!!)
            replaceOverlay?.run {
                // The cast holds because the overlay was inflated with this FrameLayout as parent,
                // which makes it generate FrameLayout params.
                val layoutParams = layoutParams as LayoutParams
                layoutParams.leftMargin = scaledRect.left.toInt()
                layoutParams.topMargin = scaledRect.top.toInt()
                setLayoutParams(layoutParams)
                // For example, a scaled width of 240 gives the overlay a scaleFactor of 240 / 160
                // = 1.5.
                this.scaleFactor = scaledRect.width() / 160
                AnalyticsTracker.log(
                    logTag,
                    "${StringDecoderFacade.decode("")}${scaledRect.width()}${StringDecoderFacade.decode("")}${this.scaleFactor}"
                )
                // The pivot is the rectangle's centre, the same as qrImage's, so both rotate
                // together.
                pivotX = scaledRect.width() / 2f
                pivotY = scaledRect.height() / 2f
                rotation = qrRotation
            }
            AnalyticsTracker.log(logTag, StringDecoderFacade.decode(""))
        }
    }

    /**
     * 更新整体布局
     */
    private fun refreshLayout() {
        // computeScale has to run first, because both updates read the scale and offsets it sets.
        computeScale()
        updateQrLayout()
        updateOverlayPosition()
    }

    /**
     * 计算壁纸的缩放和偏移参数，使用CENTER_CROP行为
     */
    private fun computeScale() {
        // If the view is wider than the bitmap, the width is fitted and the overflow is vertical.
        // The offsets are kept in bitmap pixels, which is why they are divided by scaleFactor.
        if (width.toFloat() / height > bitmapWidth / bitmapHeight) {
            scaleFactor = width / bitmapWidth
            offsetX = 0f
            offsetY = (bitmapHeight * scaleFactor - height) / 2 / scaleFactor
        } else {
            // Example: a 1080x1920 view and a 1000x1000 bitmap give scaleFactor 1.92 and offsetX
            // (1920 - 1080) / 2 / 1.92 = 218.75.
            scaleFactor = height / bitmapHeight
            offsetX = (bitmapWidth * scaleFactor - width) / 2 / scaleFactor
            offsetY = 0f
        }
    }

    /**
     * 根据缩放因子调整矩形区域
     *
     * @param rect 原始矩形
     * @return 缩放后的矩形
     */
    private fun scaleRect(rect: RectF): RectF =
        RectF(rect).apply {
            // The offset is subtracted before scaling because the offsets are in bitmap pixels.
            // Continuing the example, a left edge of 300 maps to (300 - 218.75) * 1.92 = 156.
            offset(-offsetX, -offsetY)
            left *= scaleFactor
            top *= scaleFactor
            right *= scaleFactor
            bottom *= scaleFactor
        }

    /**
     * 更新二维码视图布局
     */
    private fun updateQrLayout() {
        qrRect?.let {
            val scaledRect = scaleRect(it)
            // The size and margins are truncated to whole pixels, and rotation is applied to the
            // view around its centre, not to the bitmap.
            qrImage.layoutParams = LayoutParams(scaledRect.width().toInt(), scaledRect.height().toInt()).apply {
                leftMargin = scaledRect.left.toInt()
                topMargin = scaledRect.top.toInt()
            }
            qrImage.pivotX = scaledRect.width() / 2f
            qrImage.pivotY = scaledRect.height() / 2f
            qrImage.rotation = qrRotation
        }
    }

    /**
     * 展示二维码图片并绑定点击事件
     *
     * @param path 二维码本地路径
     */
    private fun showQrImage(path: String) {
        qrImage.visibility = View.VISIBLE
        // Setting a click listener makes qrImage clickable, so taps inside its bounds are handled
        // by it rather than by the container's onTouchEvent.
        bindQrClick()
        loadQrImage(path)
    }

    /**
     * 绑定二维码点击事件，用于上报事件并切换替换覆盖层显示
     */
    private fun bindQrClick() {
        qrImage.setOnClickListener {
            reportEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
            // Each tap on the QR image shows or hides the overlay in turn.
            replaceOverlay?.run { visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        }
    }

    /**
     * 上报替换覆盖层按钮的点击事件
     *
     * @param qrCodePath 上报的事件动作
     */
    private fun showQrOverlay(qrCodePath: String) {
        // The argument is forwarded as one field of the tracked event together with materialId;
        // the callers pass decoded constants, not file paths.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.transform(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                qrCodePath,
                StringDecoderFacade.decode(""),
                materialId = materialId
            )
        )
    }

    /**
     * 清除二维码图片并隐藏视图
     */
    private fun clearQrImage() {
        qrImage.setImageDrawable(null)
        qrImage.visibility = View.GONE
    }

    /**
     * 加载二维码图片到视图
     *
     * @param qrCodePath 二维码路径
     */
    private fun loadQrImage(qrCodePath: String) {
        qrRect?.let {
            val scaledRect = scaleRect(it)
            // The decoded size is capped at the rectangle's scaled size. Nothing loads while
            // qrRect is null.
            val options = ImageLoadOptionsBuilder().override(scaledRect.width().toInt(), scaledRect.height().toInt())
            ImageLoader4.with(context).load(qrCodePath).apply(options).into(qrImage)
        }
    }

    /**
     * 设置壁纸图片并更新布局
     *
     * @param bitmap 壁纸图片
     */
    private fun setWallpaperBitmap(bitmap: Bitmap) {
        wallpaperImage.setImageBitmap(bitmap)
        bitmapWidth = bitmap.width.toFloat()
        bitmapHeight = bitmap.height.toFloat()
        // hasBitmap is set before refreshLayout so that later onSizeChanged calls keep refreshing
        // the layout.
        hasBitmap = true
        refreshLayout()
    }

    /**
     * 清除壁纸图片
     */
    private fun clearWallpaperImage() {
        wallpaperImage.setImageDrawable(null)
        // bitmapWidth and bitmapHeight keep their last values after clearing.
        hasBitmap = false
    }

    /**
     * 膨胀并配置替换覆盖层
     */
    private fun inflateReplaceOverlay() {
        // Removing the previous overlay keeps repeated setQRPosition calls from stacking several
        // overlays in the container.
        replaceOverlay?.let { removeView(it) }
        replaceOverlay =
            LayoutInflater.from(context).inflate(R.layout.layout_qrcode_wp_container_replace_overlay, this, false) as ScalableConstraintLayout
        replaceOverlay?.run {
            findViewById<BLTextView>(R.id.tv_btn_replace_qrcode).run {
                setOnClickListener {
                    showQrOverlay(StringDecoderFacade.decode(""))
                    onQRCodeOverlayClickListener?.onReplaceClick()
                }
            }
            findViewById<BLTextView>(R.id.tv_btn_re_crop_qrcode).run {
                setOnClickListener {
                    showQrOverlay(StringDecoderFacade.decode(""))
                    onQRCodeOverlayClickListener?.onOverlayDismiss()
                }
            }
            // The overlay is added last, so it sits above the QR image.
            this@WallpaperQRContainer.addView(this)
            AnalyticsTracker.log(logTag, StringDecoderFacade.decode(""))
            // The position update is posted so it runs after the newly added overlay has been laid
            // out, and each new overlay starts hidden.
            this@WallpaperQRContainer.post {
                updateOverlayPosition()
                visibility = View.GONE
                AnalyticsTracker.log(
                    logTag,
                    "${StringDecoderFacade.decode("")}${replaceOverlay?.width}${StringDecoderFacade.decode("")}${replaceOverlay?.height}"
                )
            }
        }
    }

    /**
     * 上报事件到事件统计系统
     *
     * @param category 事件分类
     * @param action 事件动作
     */
    private fun reportEvent(category: String, action: String) {
        // 根据二维码是否可见选择上报的状态值
        val qrState = StringDecoderFacade.decode(if (qrImage.visibility == View.VISIBLE) "" else "")
        // The category and action travel as fields of the event next to the visibility-based state
        // and materialId.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.transform(StringDecoderFacade.decode(""), qrState, category, action, materialId = materialId)
        )
    }

    /**
     * 二维码区域覆盖层的功能回调，包括替换、裁剪、点击二维码、外部触摸
     */
    interface OnQRCodeOverlayClickListener {
        /**
         * Called from the replace button in the overlay.
         */
        fun onReplaceClick()

        /**
         * Called from the re-crop button in the overlay.
         */
        fun onOverlayDismiss()

        /**
         * Called when an ACTION_UP reaching the container lands inside the scaled QR rectangle.
         */
        fun onQRCodeClick()

        /**
         * Called when that ACTION_UP lands outside the rectangle.
         */
        fun onOutsideTouch()
    }
}
