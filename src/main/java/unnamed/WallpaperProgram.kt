/*
 * Wraps a shader program that TextureLoader builds from two raw resources. It reads the uniform
 * and attribute locations once at construction. bindTexture places a texture on unit 0 and sets
 * the texture uniform to that unit.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20
import com.rensaria.xydtzm.R

class WallpaperProgram(context: Context) : TextureLoader(context, R.raw.ck, R.raw.rj) {
    private val textureUniformName = StringDecoderFacade.decodeString("")
    val attribName = StringDecoderFacade.decodeString("")
    /**
     * The superclass constructor runs before these initializers, so program is already available
     * when the locations are queried.
     */
    private var uniformLocation = GLES20.glGetUniformLocation(program, uniformName)
    private var textureUniformLocation = GLES20.glGetUniformLocation(program, textureUniformName)
    var attribLocation = GLES20.glGetAttribLocation(program, positionAttribute)
        private set
    var positionLocation = GLES20.glGetAttribLocation(program, this.attribName)
        private set

    fun bindTexture(textureId: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // The value 0 corresponds to the GL_TEXTURE0 unit activated above, so changing the unit
        // means changing this value too.
        GLES20.glUniform1i(textureUniformLocation, 0)
    }

}
