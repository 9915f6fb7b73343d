/*
 * Sets up an OES texture, a shader program and a SurfaceTexture when the GL surface is created,
 * then opens the back camera into that texture. Each camera frame asks the view to render.
 * onDrawFrame latches the frame and draws it with the texture's transform on a full-screen strip.
 * camera, surfaceTexture and textureId are shared between GL callbacks and pauseRendering, and a
 * later onSurfaceChanged reopens a camera that was released.
 */
package unnamed

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the back camera's preview over the whole wallpaper surface, so the screen looks transparent:
 * the preview goes into an external OES texture that a full-screen quad shows on each new frame.
 */
class WallpaperRenderer(private val context: Context, private val view: GLSurfaceView?) : GLSurfaceView.Renderer {

    /**
     * This is null while paused, before the first open, or when opening failed.
     */
    private var camera: Camera? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var textureId = 0
    private var program = 0
    /**
     * Filled on every frame from the SurfaceTexture. It maps the quad's 0..1 texture coordinates
     * onto the camera image, including any flip or crop.
     */
    private val transform = FloatArray(16)
    /**
     * GL reads vertex data from native memory, so this needs a direct buffer in native byte order.
     * 16 floats at 4 bytes each is 64 bytes. position(0) after put makes reads start at the first
     * vertex.
     */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4).order(ByteOrder.nativeOrder())
        .asFloatBuffer().apply { put(QUAD); position(0) }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        program = buildProgram()
        // Frames arrive on another thread. requestRender makes the view run onDrawFrame for each
        // one, and nothing is requested when no view was given.
        surfaceTexture = SurfaceTexture(textureId).apply { setOnFrameAvailableListener { view?.requestRender() } }
        openCamera()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        // This reopens the camera after pauseRendering released it, once the surface comes back.
        if (camera == null) openCamera()
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Before onSurfaceCreated there is no texture, so the frame is only cleared.
        val texture = surfaceTexture ?: return
        // updateTexImage must run on the GL thread. It binds the newest camera frame to textureId.
        texture.updateTexImage()
        texture.getTransformMatrix(transform)
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aCoord")
        quad.position(0)
        // The stride is 16 bytes, which is four floats per vertex. Position reads from float 0 and
        // the texture coordinate from float 2 of each vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTransform"), 1, false, transform, 0)
        // The shader never sets uTexture, so its sampler keeps GL's default of unit 0, which is
        // why unit 0 is activated here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        // Four strip vertices (-1,-1), (1,-1), (-1,1), (1,1) form two triangles that cover the
        // whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /** Lets the camera go while the wallpaper is hidden; it opens again with the surface. */
    fun pauseRendering() {
        camera?.let {
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    private fun openCamera() {
        val texture = surfaceTexture ?: return
        // Any camera this renderer already holds is released first, so it never holds two.
        pauseRendering()
        var opened: Camera? = null
        camera = try {
            Camera.open().also { opened = it }.apply {
                // The preview is turned 90 degrees to match the portrait surface.
                setDisplayOrientation(90)
                setPreviewTexture(texture)
                startPreview()
            }
        } catch (e: Exception) {
            // opened keeps the camera so that a failure after Camera.open, such as in
            // setPreviewTexture, still releases it. camera is then left null.
            opened?.release()
            null
        }
    }

    private fun buildProgram(): Int {
        val vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
        return GLES20.glCreateProgram().also {
            GLES20.glAttachShader(it, vertex)
            GLES20.glAttachShader(it, fragment)
            GLES20.glLinkProgram(it)
        }
    }

    private fun compile(type: Int, source: String): Int = GLES20.glCreateShader(type).also {
        GLES20.glShaderSource(it, source)
        GLES20.glCompileShader(it)
    }

    /**
     * Each QUAD vertex is x, y, s, t, which gives the 4-float layout that onDrawFrame's stride
     * expects.
     */
    private companion object {
        /** x, y, s, t of a full-screen triangle strip. */
        val QUAD = floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f)
        const val VERTEX_SHADER = "attribute vec4 aPosition; attribute vec4 aCoord; uniform mat4 uTransform; " +
            "varying vec2 vCoord; void main() { gl_Position = aPosition; vCoord = (uTransform * aCoord).xy; }"
        /**
         * An external OES texture can only be sampled through samplerExternalOES, and that needs
         * the GL_OES_EGL_image_external extension line first.
         */
        const val FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\nprecision mediump float; " +
            "varying vec2 vCoord; uniform samplerExternalOES uTexture; void main() { gl_FragColor = texture2D(uTexture, vCoord); }"
    }
}
