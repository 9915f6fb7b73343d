// Stand-in for the landing wallpaper's OpenGL engine (scene, render passes, textures, matrices), which the first
// commit uses from TiltSphereRenderer and LandingWallpaperRenderer but does not hold; it sits beside the app code it uses.
// The engine is not rebuilt: the scene keeps and moves the elements' positions for real; the render passes only keep
// what they were handed to draw.
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix

/** Keeps the landing elements inside the viewport and moves them as the phone tilts (scaled by screen density). */
class ElementScene {
    private var density = 1f
    private var width = 0
    private var height = 0
    val points = ArrayList<ControlPoint>()

    fun setDensity(density: Float) {
        this.density = density
    }

    fun setViewport(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun setSize(width: Int, height: Int) = setViewport(width, height)

    fun reset() = points.clear()

    fun clear() = reset()

    fun addElement(point: ControlPoint) {
        points.add(point)
    }

    fun addPoint(point: ControlPoint) = addElement(point)

    /** Puts a point back inside the viewport. */
    fun layout(point: ControlPoint) {
        if (width <= 0 || height <= 0) return
        point.positionX = point.positionX.coerceIn(0f, width.toFloat())
        point.positionY = point.positionY.coerceIn(0f, height.toFloat())
    }

    fun initPoint(point: ControlPoint) = layout(point)

    fun applyTilt(x: Float, y: Float, point: ControlPoint) {
        point.positionX += x * density
        point.positionY += y * density
        layout(point)
    }

    fun applyOffset(x: Float, y: Float, point: ControlPoint) = applyTilt(x, y, point)
}

/** A render pass stand-in: keeps the matrix and texture it was last asked to draw. */
open class TexturePass(val context: Context? = null) {
    val matrix = FloatArray(16)
    var textureId = 0
        private set

    fun reset() {
        textureId = 0
    }

    fun draw(matrix: FloatArray, textureId: Int) {
        System.arraycopy(matrix, 0, this.matrix, 0, 16)
        this.textureId = textureId
    }
}

class ShapeRenderer(context: Context) : TexturePass(context) {
    fun setup(matrix: FloatArray, textureId: Int) = draw(matrix, textureId)
    fun render(matrix: FloatArray, textureId: Int) = draw(matrix, textureId)
}

class PostRenderer(context: Context? = null) : TexturePass(context) {
    var shape: ShapeRenderer? = null
        private set

    fun attachShape(shape: ShapeRenderer) {
        this.shape = shape
    }

    fun render() {}
}

class BackgroundRenderer(context: Context? = null) : TexturePass(context) {
    var source: PostRenderer? = null
        private set

    fun attachSource(source: PostRenderer) {
        this.source = source
    }

    fun process() {}
}

/** Particle pass stand-in: keeps the element it emits for and the pass it draws with. */
class ParticleRenderer {
    var current: ControlPoint? = null
        private set
    var target: TexturePass? = null
        private set

    fun emit(point: ControlPoint) {
        current = point
    }

    fun prepare(point: ControlPoint) = emit(point)

    fun drawWith(renderer: TexturePass) {
        target = renderer
    }

    fun setRenderer(renderer: TexturePass) = drawWith(renderer)

    fun flush() {
        current = null
    }

    fun update() = flush()
}

/** Loads a picture file into a GL texture; 0 when the file can't be read. */
object TextureRepository {
    @JvmStatic
    fun loadTexture(path: String?): Int {
        val bitmap = BitmapFactory.decodeFile(path ?: return 0) ?: return 0
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        bitmap.recycle()
        return ids[0]
    }
}

object MatrixHelper {
    @JvmStatic
    fun perspective(m: FloatArray, fovy: Float, aspect: Float, near: Float, far: Float) =
        Matrix.perspectiveM(m, 0, fovy, aspect, near, far)

    @JvmStatic
    fun perspectiveM(m: FloatArray, fovy: Float, aspect: Float, near: Float, far: Float) =
        perspective(m, fovy, aspect, near, far)
}

/** A GL program built from a vertex and a fragment shader in res/raw (u_Matrix, a_Position as they name them). */
open class TextureLoader(context: Context, vertexShader: Int, fragmentShader: Int) {
    val uniformName = "u_Matrix"
    val positionAttribute = "a_Position"
    val program: Int = GLES20.glCreateProgram().also {
        GLES20.glAttachShader(it, compile(context, GLES20.GL_VERTEX_SHADER, vertexShader))
        GLES20.glAttachShader(it, compile(context, GLES20.GL_FRAGMENT_SHADER, fragmentShader))
        GLES20.glLinkProgram(it)
    }

    fun use() = GLES20.glUseProgram(program)

    private fun compile(context: Context, type: Int, resource: Int): Int = GLES20.glCreateShader(type).also {
        GLES20.glShaderSource(it, context.resources.openRawResource(resource).bufferedReader().use { r -> r.readText() })
        GLES20.glCompileShader(it)
    }
}
