/*
 * Renders the landing wallpaper with OpenGL: a background texture and a set of element textures
 * whose positions follow the phone's tilt. onSurfaceCreated sets up blending, creates the passes,
 * loads the textures and builds the elements. onSurfaceChanged recomputes the matrices, fits every
 * element into the new viewport and only then starts listening to the accelerometer. Each frame
 * runs the background passes and then draws every element. Sensor events move the same element
 * objects through the scene, which clamps them to the viewport.
 */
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

class LandingWallpaperRenderer(val context: Context) : GLSurfaceView.Renderer, SensorEventListener {

    private var backgroundRenderer: PostRenderer? = null
    private var elementRenderer: ShapeRenderer? = null
    private var particleRenderer: ParticleRenderer? = null
    private var overlayRenderer: BackgroundRenderer? = null

    /**
     * Holds the density and viewport size that tilt offsets are scaled by and clamped to.
     */
    private var scene: ElementScene = ElementScene()
    // 透视投影用的矩阵，摄像机视图，模型视图。
    private val projectionMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    private val modelMatrix = FloatArray(16)

    // 模型视图和投影变换的组合。
    private val mvpMatrix = FloatArray(16)

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null

    /**
     * GL texture id of the background picture; 0 when the file could not be read.
     */
    private var sceneId = 0
    /**
     * Material number to texture id, so each material's picture is loaded once per buildElements
     * even when many elements share it.
     */
    private var materialIds = HashMap<String, Int>()
    // 资源组
    private val elements = ArrayList<ControlPoint>()

    /**
     * Texture loading calls GL functions, so it happens here, where a GL context exists. The
     * accelerometer is only looked up here; it is registered in onSurfaceChanged.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        scene.setDensity(context.resources.displayMetrics.density)
        // 背景色透明
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        // 开启Blend模式
        GLES20.glEnable(GLES20.GL_BLEND)
        // 设置Blend模式
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        overlayRenderer = BackgroundRenderer()
        backgroundRenderer = PostRenderer(context)

        // 资源加载
        loadSceneId()
        elementRenderer = ShapeRenderer(context)
        particleRenderer = ParticleRenderer()
        buildElements()
        // 获取加速计传感器
        sensorManager = context.getSystemService(StringDecoder.decode("")) as SensorManager?
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)

        // 计算视窗比率
        val ratio = width.toFloat() / height

        // 创建透视投影用的矩阵
        MatrixHelper.perspectiveM(projectionMatrix, 45f, ratio, 1f, 10f)

        // updateModelMatrix must come first: it builds mvpMatrix from the bare projection, before
        // updateViewMatrix folds the view into projectionMatrix. Because perspectiveM rebuilds the
        // projection on every size change, the view translation is never applied twice.
        updateModelMatrix()
        updateViewMatrix()
        // 监听尺寸变换时，传感器重新监听
        sensorManager?.unregisterListener(this)

        // 重新初始化控制点
        scene.setSize(width, height)
        // Clamps each element into the new viewport; for example, an element at x 1500 on a
        // 1080-wide surface moves to 1080.
        elements.forEach {
            scene.initPoint(it)
        }

        // 重新监听
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * Background passes run before the elements, so the elements are drawn over the background.
     */
    override fun onDrawFrame(gl: GL10?) {
        updateRenderers()
        // 主要进行图片的绘制
        drawElements()
    }

    private fun loadSceneId() {
        val currentUrl = LandingElementCache.getCurrentUrl(ShowType.setUp)
        sceneId = TextureRepository.loadTexture(currentUrl)
    }

    /**
     * Each bean adds count elements. The running element total is used as the index for
     * getCyclicSize and getGroupedSize, so beans of 2 and 3 elements get indices 0–1 and 2–4.
     */
    private fun buildElements() {
        elements.clear()
        materialIds.clear()
        LandingElementCache.getElements2(ShowType.setUp).forEach { bean ->
            val mNo = bean.materialNo.toString()
            // 如果缓存中没有，就进行加载
            if (!materialIds.containsKey(mNo)) {
                val materialUrl = LandingElementCache.withKeyPrefix(mNo)
                val materialId = TextureRepository.loadTexture(materialUrl)
                materialIds[mNo] = materialId
            }
            for (i in 0 until bean.count) {
                val size = elements.size
                val x = LandingElementCache.getCyclicSize(size)
                val y = LandingElementCache.getGroupedSize(size)
                // The !! always finds the id put just above. If a texture failed to load, its id
                // is 0 and the elements are still added.
                val point = ControlPoint(x, y, materialIds[mNo]!!.toInt())
                elements.add(point)
            }
        }

    }


    /**
     * Draws with projectionMatrix, which after onSurfaceChanged already includes the view
     * translation.
     */
    private fun updateRenderers() {
        backgroundRenderer?.reset()
        // 背景渲染器进行第一次处理
        backgroundRenderer?.draw(projectionMatrix, sceneId)
        overlayRenderer?.attachSource(backgroundRenderer!!)
        // 第二次处理
        overlayRenderer?.process()
    }

    /**
     * The scene is emptied and refilled every frame with the same element objects, each drawn with
     * mvpMatrix and its own texture id.
     */
    private fun drawElements() {
        scene.clear()
        elementRenderer?.reset()
        // 重点 对物资进行绘制
        elements.forEach {
            scene.addPoint(it)
            // 设置点位粒子效果
            particleRenderer?.prepare(it)
            elementRenderer?.render(mvpMatrix, it.pointId)
            particleRenderer?.setRenderer(elementRenderer!!)
            particleRenderer?.update()
        }
    }

    /**
     * X is negated and both axes are scaled by 3.5 before the scene multiplies them by density.
     * For example, readings of 2 and -1 on a density-3 screen move an element by -21 and -10.5
     * pixels, then it is clamped.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER) return
        val x = -event.values[0] * 3.5f
        val y = event.values[1] * 3.5f
        elements.forEach {
            scene.applyOffset(x, y, it)
        }

    }


    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 不处理
    }

    /**
     * The model is moved down 1.5 and back 5 units, then multiplied by the projection into
     * mvpMatrix.
     */
    private fun updateModelMatrix() {
        Matrix.setIdentityM(modelMatrix, 0)
        // 移动到近处
        Matrix.translateM(modelMatrix, 0, 0f, -1.5f, -5f)
        // 计算投影及模型视图的组合
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0)
    }


    /**
     * Multiplies into a separate buffer because multiplyMM's result must not overlap its inputs.
     * The product is then copied back into projectionMatrix.
     */
    private fun updateViewMatrix() {
        // 投影乘以视图，可以得到最终的矩阵
        Matrix.setIdentityM(viewMatrix, 0)
        Matrix.translateM(viewMatrix, 0, 0f, 0f, -2.4f)
        val viewMatrixBuff = FloatArray(16)
        Matrix.multiplyMM(viewMatrixBuff, 0, projectionMatrix, 0, viewMatrix, 0)
        // 赋值给projection
        System.arraycopy(viewMatrixBuff, 0, projectionMatrix, 0, 16)
    }

}
