package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.dalritro.pipi.wallpaper.magic.core.util.ShowType
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

// The renderer follows the same structure as an OpenGLES renderer.
class TiltSphereRenderer(val context: Context) : GLSurfaceView.Renderer,
    SensorEventListener {
    // Scene for managing during drawing.
    private var scene: ElementScene = ElementScene()

    // Renderer with special effects.
    private var postRenderer: PostRenderer? = null

    // Renderer with shape texture.
    private var shapeRenderer: ShapeRenderer? = null

    // Renderer with background texture.
    private var backgroundRenderer: BackgroundRenderer? = null

    // Renderer with particle effects.
    private var particleRenderer: ParticleRenderer? = null

    /************************ Sensor Manager ************************/
    // Android sensor manager for obtaining the accelerometer.
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null

    /*************************** OpenGl Matrix **************************/

    // view projection matrices.
    private val projectionMatrix = FloatArray(16)
    private val viewMatrix: FloatArray? = FloatArray(16)

    /*************************** Texture array ***************************/
    private var backgroundTextureId = 0
    private var textureIds: HashMap<String, Int> = HashMap()

    /*************************** Particles elements ***************************/
    // Array list of the elements to be drawn.
    private val elements = ArrayList<ControlPoint>()

    // Model matrix is used to place some particles
    private val modelMatrix = FloatArray(16)

    private fun updateModelMatrix() {
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.translateM(modelMatrix, 0, 0f, -1.5f, -5f)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0)
    }

    private val mvpMatrix = FloatArray(16) // Projection matrix combined with the model matrix.

    // Update view matrix with a fixed translation and fold it into the projection matrix.
    private fun updateViewMatrix() {
        Matrix.setIdentityM(viewMatrix, 0)
        Matrix.translateM(viewMatrix, 0, 0f, 0f, (-3f + 0.6f))
        val tempMat = FloatArray(16)
        Matrix.multiplyMM(tempMat, 0, projectionMatrix, 0, viewMatrix, 0)
        System.arraycopy(tempMat, 0, projectionMatrix, 0, 16)
    }

    /**
     * Draw every element with the particle and background renderers.
     */
    private fun drawElements() {
        scene.reset()
        backgroundRenderer?.reset()
        for (element in elements) {
            scene.addElement(element)
            particleRenderer?.emit(element)
            backgroundRenderer?.draw(mvpMatrix, element.pointId)
            particleRenderer?.drawWith(backgroundRenderer!!)
            particleRenderer?.flush()
        }
    }

    // Load elements 
    private fun loadElements() {
        elements.clear()
        textureIds.clear()
        LandingElementCache.getElements2(ShowType.preview).forEach {
            val key = it.materialNo.toString()
            if (key !in textureIds) {
                val uri = LandingElementCache.withKeyPrefix(key)
                textureIds[key] = TextureRepository.loadTexture(uri)
            }

            for (i in 0 until it.count) {
                val pos = elements.size
                val px = LandingElementCache.getCyclicSize(pos)
                val py = LandingElementCache.getGroupedSize(pos)
                elements.add(ControlPoint(px, py, textureIds[key]!!))
            }
        }
    }

    /*************************** Prepare Renderers. **********************/
    // Prepare all the renderers for one drawing.
    private fun prepareRenderers() {
        shapeRenderer?.reset()
        shapeRenderer?.setup(projectionMatrix, backgroundTextureId)
        postRenderer?.attachShape(shapeRenderer!!)
        postRenderer?.render()
    }

    /*************************** Texture loading **************************/
    // Load background texture.
    private fun loadBackgroundTexture() {
        val url = LandingElementCache.getCurrentUrl(ShowType.preview)
        backgroundTextureId = TextureRepository.loadTexture(url)
    }

    /********************* OpenGL surface render callbacks ****************/
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        scene.setDensity(context.resources.displayMetrics.density)
        GLES20.glClearColor(0f, 0f, 0f, 0f)

        // Enable blending for combining colors when there is transparency
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Renderer init.
        postRenderer = PostRenderer()
        shapeRenderer = ShapeRenderer(context)
        loadBackgroundTexture()
        backgroundRenderer = BackgroundRenderer(context)
        particleRenderer = ParticleRenderer()
        loadElements()

        // Sensor manager init.
        sensorManager =
            context.getSystemService(Decode16.decodeString("")) as SensorManager?
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    }


    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)

        // Setup view projection matrix.
        MatrixHelper.perspective(projectionMatrix, 45f, (width.toFloat() / height), 1f, 10f)
        updateModelMatrix()

        // Setup view matrix.
        updateViewMatrix()

        // The view has changed, unregister the sensors until recalculated.
        sensorManager?.unregisterListener(this)


        // Update scene viewport.
        scene.setViewport(width, height)

        // Update each element position.
        for (element in elements) {
            scene.layout(element)
        }
        sensorManager?.registerListener(
            this, accelerometer,
            SensorManager.SENSOR_DELAY_UI
        )
    }


    override fun onDrawFrame(gl: GL10?) {
        prepareRenderers()
        drawElements()
    }


    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val x = event.values[0] * 3.5f
            val y = event.values[1] * 3.5f
            for (element in elements) {
                scene.applyTilt(-x, y, element)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
