/*
 * Renders layered 4D pictures with OpenGL ES 2.0 on the GL thread. onSurfaceCreated sets blending,
 * builds the shader program, uploads each layer's picture and mask as textures and then calls the
 * callback. onSurfaceChanged sets the viewport and the oversize scale. onDrawFrame draws the
 * existing layers back to front, each moved by layerShift. The sensor listener field is shared
 * with other threads, and release frees the GL objects and clears that state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.common.ShadersNew;
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a 4D (gravity) theme: up to three picture layers (back, middle, front), each with an optional mask,
 * shifted by the phone's tilt (from the sensor listener) in proportion to the theme's gyro strength of that
 * layer, so the near layers move more than the far ones. The view asks for frames; once the layers are on
 * the GPU the renderer tells its callback to start the frame timer.
 */
public class Renderer4D implements GLSurfaceView.Renderer {

    /**
     * Called from onSurfaceCreated on the GL thread, after the textures are uploaded.
     */
    public interface RenderCallback {
        void startRender();
    }

    /**
     * Bounds the texture arrays and the draw loop; layer i uses the theme's frame i, mask i and
     * gyro[i].
     */
    private static final int LAYERS = 3;
    /** How far (in screen halves) a layer with gyro strength 1 moves at full tilt. */
    private static final float MAX_SHIFT = 0.25f;
    /**
     * Four interleaved vertices for a triangle strip: bottom-left, bottom-right, top-left,
     * top-right. v is flipped because bitmap rows start at the top.
     */
    private static final float[] QUAD = {
            // x, y, u, v
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };

    private final Context context;
    private final ThemeBundleLoader.ThemeData themeData;
    /**
     * A direct buffer in native byte order, which glVertexAttribPointer needs when it reads from
     * client memory.
     */
    private final FloatBuffer quad;
    /**
     * A 0 entry means the layer has no texture; onDrawFrame skips a layer whose frame is 0.
     */
    private final int[] frameTextures = new int[LAYERS];
    private final int[] maskTextures = new int[LAYERS];
    /**
     * Reused for every layer so drawing allocates no matrix.
     */
    private final float[] mvp = new float[16];
    private RenderCallback callback;
    /**
     * Volatile because it is set off the GL thread while frames read it.
     */
    private volatile MySensorEventListener sensorListener;
    /**
     * Stays 0 until the shaders compile and link; while it is 0, frames only clear the screen.
     */
    private int program;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public Renderer4D(Context context, ThemeBundleLoader.ThemeData themeData) {
        this.context = context;
        this.themeData = themeData;
        // 16 floats of 4 bytes each gives 64 bytes; the position is reset after put so reads start
        // at the first vertex.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    public void setSensorListener(MySensorEventListener sensorListener) {
        this.sensorListener = sensorListener;
    }

    /** The shift of a layer at the current tilt, x and y in GL units. */
    public float[] layerShift(int layer) {
        // A local copy, so a concurrent setSensorListener(null) or release cannot null it between
        // the check and the use.
        MySensorEventListener listener = sensorListener;
        float[] gyro = themeData == null ? null : themeData.getGyro();
        // Without a listener, a gyro array or an entry for this layer, the layer does not move.
        if (listener == null || gyro == null || layer >= gyro.length) {
            return new float[]{0f, 0f};
        }
        // For example, gyro 0.8 gives strength 0.2, so an x offset of 0.5 shifts the layer by 0.1
        // GL units.
        float strength = gyro[layer] * MAX_SHIFT;
        return new float[]{listener.getOffsetX() * strength, listener.getOffsetY() * strength};
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Opaque black background. Alpha blending lets later layers show earlier ones through
        // their transparent pixels.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Yields 0 when compiling or linking fails.
        program = buildProgram(ShadersNew.INSTANCE.getVertexShader4D(), ShadersNew.INSTANCE.getFragmentShader4D());
        for (int i = 0; i < LAYERS; i++) {
            // Uploads have to happen here, on the GL thread with the new context current; layers
            // without data keep 0.
            frameTextures[i] = themeData != null && themeData.hasFrame(i) ? loadTexture(themeData.getFrame(i)) : 0;
            maskTextures[i] = themeData != null && themeData.hasMask(i) ? loadTexture(themeData.getMask(i)) : 0;
        }
        if (callback != null) {
            callback.startRender();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The scale ignores width and height. 1.25 stretches the quad to ±1.25, so a shift of up
        // to 0.25 (offset times gyro of at most 1) keeps its edges off screen.
        GLES20.glViewport(0, 0, width, height);
        // the layers are drawn a little larger than the screen so that shifting them shows no edge
        scaleX = 1f + MAX_SHIFT;
        scaleY = 1f + MAX_SHIFT;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Nothing but the clear is drawn without a program.
        if (program == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        int matrix = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        int texture = GLES20.glGetUniformLocation(program, "uTexture");
        int mask = GLES20.glGetUniformLocation(program, "uMask");
        int hasMask = GLES20.glGetUniformLocation(program, "uHasMask");

        // Both attributes read the same buffer with a 16-byte stride; position 2 starts the
        // texture coordinates two floats into each vertex.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);

        // Layers are drawn in index order, so a higher index lands on top.
        for (int i = 0; i < LAYERS; i++) {
            if (frameTextures[i] == 0) {
                continue;
            }
            float[] shift = layerShift(i);
            // Translating and then scaling gives T·S, so each vertex is scaled first and then
            // moved, and the shift is not enlarged by the scale.
            Matrix.setIdentityM(mvp, 0);
            Matrix.translateM(mvp, 0, shift[0], shift[1], 0f);
            Matrix.scaleM(mvp, 0, scaleX, scaleY, 1f);
            GLES20.glUniformMatrix4fv(matrix, 1, false, mvp, 0);

            // The picture is on unit 0 and the mask on unit 1.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTextures[i]);
            GLES20.glUniform1i(texture, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            // With no mask, texture 0 is bound and uHasMask is set to 0.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextures[i]);
            GLES20.glUniform1i(mask, 1);
            GLES20.glUniform1f(hasMask, maskTextures[i] != 0 ? 1f : 0f);

            // Four strip vertices form the two triangles of the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /** Frees the textures and the program; the view calls it when its surface goes. */
    public void release() {
        // Stops layerShift from reading the listener after release.
        sensorListener = null;
        int[] all = new int[LAYERS * 2];
        System.arraycopy(frameTextures, 0, all, 0, LAYERS);
        System.arraycopy(maskTextures, 0, all, LAYERS, LAYERS);
        // GL skips zero names, so slots that were never loaded do no harm. Like every call here,
        // this needs the GL context current.
        GLES20.glDeleteTextures(all.length, all, 0);
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // Zeroed so that a later frame skips every layer.
        for (int i = 0; i < LAYERS; i++) {
            frameTextures[i] = 0;
            maskTextures[i] = 0;
        }
    }

    private static int loadTexture(byte[] data) {
        // An undecodable array gives null, and the layer gets no texture.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return 0;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping keeps the edges from wrapping in. OpenGL ES 2.0 also needs clamp and non-mipmap
        // filters for textures whose sizes are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The pixels are copied into GL, so the bitmap can be recycled right away.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        return ids[0];
    }

    /**
     * Returns a linked program, or 0 when either shader fails or linking fails.
     */
    static int buildProgram(String vertexSource, String fragmentSource) {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link deletes the program so no half-built object is returned.
        if (status[0] == 0) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A shader that fails to compile is deleted, and 0 tells buildProgram to stop.
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
