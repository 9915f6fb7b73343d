/*
 * Draws a touch-reveal effect with OpenGL ES 2.0. The GL thread calls onSurfaceCreated to build
 * the shader program and load both pictures as textures, onSurfaceChanged to record the size, and
 * onDrawFrame on each frame to advance the radius and draw one full-screen quad. The touch methods
 * write touchX, touchY, radius and touching, which onDrawFrame passes to the shader as uniforms;
 * TouchWallpaperService sends them through queueEvent, so they run on the drawing thread. The hint
 * view belongs to the main thread, and GL-side code only posts its removal there.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import unnamed.WallpaperHelper

/**
 * Renderer of the touch wallpaper: the cover picture lies over the background picture; where the finger
 * touches, a circle opens in the cover and shows the background, growing while the finger stays and closing
 * again after it lifts. PREVIEW shows the bean of the detail screen, DESKTOP_WALLPAPER the one set as wallpaper
 * (WallpaperHelper keeps both); the pictures are the files the detail screen cached for the bean.
 */
class TouchWallpaperRenderer(private val context: Context, val type: Type) : GLSurfaceView.Renderer {

    /**
     * Chooses which bean WallpaperHelper.getBean returns in onSurfaceCreated.
     */
    enum class Type { PREVIEW, DESKTOP_WALLPAPER }

    /** Touch point in 0..1 of the surface, and the radius of the opening in 0..1 of its width. */
    var touchX = 0.5f
        private set
    var touchY = 0.5f
        private set
    var radius = 0f
        private set
    var touching = false
        private set

    /**
     * Non-null while the hint is shown; onDrawFrame reads it but hands its removal to the main
     * thread.
     */
    private var guideView: View? = null
    /**
     * Starts at 1 and is never stored below 1, so the divisions in onTouchMove and the uAspect
     * ratio never divide by zero.
     */
    private var width = 1
    private var height = 1
    /**
     * 0 means there is no program; onDrawFrame then only clears the screen.
     */
    private var program = 0
    private var coverTexture = 0
    private var backgroundTexture = 0
    /**
     * 0 marks that no frame has been drawn yet, so the first step gets a 0 ms delta.
     */
    private var lastFrame = 0L
    /**
     * A direct buffer in native byte order, as glVertexAttribPointer needs for client-side arrays;
     * position(0) rewinds it after the put.
     */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer().apply { put(QUAD); position(0) }

    fun onTouchMove(x: Float, y: Float) {
        touching = true
        // Pixels become 0..1 of the surface: x = 540 on a 1080-wide surface gives 0.5, and points
        // outside are clamped to the edge.
        touchX = (x / width).coerceIn(0f, 1f)
        touchY = (y / height).coerceIn(0f, 1f)
        // A new touch opens at least MIN_RADIUS at once instead of growing from 0; a larger radius
        // is kept.
        if (radius < MIN_RADIUS) radius = MIN_RADIUS
    }

    fun onTouchRelease() {
        touching = false
    }

    /** Closes the opening at once (a new picture, or back to the start). */
    fun resetState() {
        touching = false
        radius = 0f
    }

    /** Grows the opening while touched, shrinks it after, over dtMs milliseconds. */
    fun step(dtMs: Float) {
        // With GROW_PER_MS 0.0004, the opening goes from 0.05 to the 0.45 cap in 1000 ms of
        // holding; with SHRINK_PER_MS 0.0008, it closes from 0.45 to 0 in about 560 ms after lift.
        radius = if (touching) (radius + GROW_PER_MS * dtMs).coerceAtMost(MAX_RADIUS)
        else (radius - SHRINK_PER_MS * dtMs).coerceAtLeast(0f)
    }

    fun isGuideShowing(): Boolean = guideView != null

    /** Shows a pulsing hint in the container (which centres it) that tells the user to touch; a touch hides it. */
    fun showGuide(container: ViewGroup) {
        // Removing any earlier hint first keeps at most one hint in a container.
        hideGuide()
        val hint = ImageView(container.context).apply {
            setImageResource(com.dalritro.pipi.wallpaper.R.drawable.touch_wallpaper_guide)
            startAnimation(AlphaAnimation(0.3f, 1f).apply {
                duration = 800
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            })
        }
        container.addView(hint, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The container is made visible here, and hideGuide removes the hint but leaves the
        // container's visibility as it is.
        container.visibility = View.VISIBLE
        guideView = hint
    }

    private fun hideGuide() {
        val view = guideView ?: return
        guideView = null
        view.clearAnimation()
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        program = buildProgram()
        // With no bean, both textures stay 0 and frames draw with no picture bound.
        val bean = WallpaperHelper.getBean(type) ?: return
        // Both textures come from the bean's cached files named id + COVER and id + BACKGROUND; a
        // file that fails to decode leaves its texture at 0.
        coverTexture = loadTexture(WallpaperHelper.getCachePath(bean.id + COVER))
        backgroundTexture = loadTexture(WallpaperHelper.getCacheFilePath(bean.id + BACKGROUND))
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // glViewport still gets the raw size; only the stored copies are clamped.
        this.width = width.coerceAtLeast(1)
        this.height = height.coerceAtLeast(1)
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val now = System.currentTimeMillis()
        // The frame gap is capped at 100 ms, so a long stall (for example 2 s) moves the radius by
        // at most 0.04 when growing or 0.08 when shrinking instead of jumping.
        step(if (lastFrame == 0L) 0f else (now - lastFrame).toFloat().coerceAtMost(100f))
        lastFrame = now
        // The hint is a UI view, so the GL thread posts its removal to the main looper; the first
        // touched frame hides it.
        if (touching && guideView != null) Handler(Looper.getMainLooper()).post { hideGuide() }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // After release, program is 0 and the frame stays cleared to black.
        if (program == 0) return
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTexCoord")
        quad.position(0)
        // Each vertex is 4 floats (16 bytes): x and y, then u and v. Position reads from float 0
        // and texCoord from float 2, with the same stride.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, coverTexture)
        // Cover is on unit 0 and background on unit 1; the sampler uniforms get those unit
        // numbers, not the texture ids.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uCover"), 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTexture)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uBackground"), 1)
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uTouch"), touchX, touchY)
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uRadius"), radius)
        // The radius is a fraction of the width, so the shader scales the y distance by
        // height/width to keep the circle round. On 1080x2340, uAspect is about 2.17, so 0.1 of
        // the height counts as 0.217 of the width.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAspect"), height.toFloat() / width)
        // Four vertices drawn as a triangle strip cover the whole clip space with two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
    }

    fun release() {
        // The GL deletes below need the GL thread, where TouchWallpaperService queues this call,
        // while the hint removal is posted to the main thread.
        Handler(Looper.getMainLooper()).post { hideGuide() }
        val textures = intArrayOf(coverTexture, backgroundTexture)
        // GL ignores name 0 in glDeleteTextures, so a texture that never loaded needs no check.
        GLES20.glDeleteTextures(2, textures, 0)
        coverTexture = 0
        backgroundTexture = 0
        if (program != 0) GLES20.glDeleteProgram(program)
        program = 0
    }

    private fun loadTexture(path: String): Int {
        // Returns 0 when the file is missing or can't be decoded. Otherwise the texture gets
        // linear filters and holds its own copy of the pixels, so the bitmap is recycled right
        // after upload.
        val bitmap = BitmapFactory.decodeFile(path) ?: return 0
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        bitmap.recycle()
        return ids[0]
    }

    private fun buildProgram(): Int {
        fun shader(type: Int, source: String): Int {
            val id = GLES20.glCreateShader(type)
            GLES20.glShaderSource(id, source)
            GLES20.glCompileShader(id)
            return id
        }
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER))
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER))
        GLES20.glLinkProgram(program)
        return program
    }

    companion object {
        /** Names of the cached pictures of a bean (id + suffix). */
        const val COVER = "_cover"
        const val BACKGROUND = "_bg"
        /**
         * Radii are fractions of the surface width.
         */
        private const val MIN_RADIUS = 0.05f
        private const val MAX_RADIUS = 0.45f
        private const val GROW_PER_MS = 0.0004f
        private const val SHRINK_PER_MS = 0.0008f
        /**
         * Rows are x, y, u, v for the four corners; the bottom corners get v = 1 and the top ones
         * v = 0, so the bitmap's first row appears at the top.
         */
        private val QUAD = floatArrayOf(
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f
        )
        private const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec2 aTexCoord;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = aPosition;
                vTexCoord = aTexCoord;
            }"""
        /**
         * open is 1 within 0.8 of the radius and 0 beyond it, with a smooth ramp between. At
         * radius 0.45, the background shows fully out to 0.36 and fades to the cover by 0.45.
         */
        private const val FRAGMENT_SHADER = """
            precision mediump float;
            uniform sampler2D uCover;
            uniform sampler2D uBackground;
            uniform vec2 uTouch;
            uniform float uRadius;
            uniform float uAspect;
            varying vec2 vTexCoord;
            void main() {
                vec2 d = vTexCoord - uTouch;
                d.y *= uAspect;
                float open = 1.0 - smoothstep(uRadius * 0.8, uRadius, length(d));
                gl_FragColor = mix(texture2D(uCover, vTexCoord), texture2D(uBackground, vTexCoord), open);
            }"""
    }
}
