/*
 * Draws a bitmap as a textured quad filling the current viewport with OpenGL ES 2.0, and is the
 * base for drawers that supply their own fragment shader. prepare releases earlier GL objects,
 * builds the program from getVertexShaderSource and the overridable getFragmentShaderSource, and
 * keeps the texture id that GlUtils.loadTexture returns for the bitmap. draw or drawWithViewport
 * then binds the vertex and texture-coordinate buffers and the texture on unit 0, runs the onDraw
 * hook and draws six vertices. Every call needs a current GL context on the calling thread.
 */
package com.dallavan.gpuvideo.drawer

import android.graphics.Bitmap
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

open class TextureDrawer {
    private var vertexShader = 0
    private var fragmentShader = 0
    private var program = 0
    private var textureId = 0
    private var textureLocation = 0
    private var positionLocation = 0
    private var texCoordLocation = 0
    /**
     * Two triangles in clip space, three floats per vertex, spanning -1..1 on both axes; order
     * matches texCoords vertex by vertex.
     */
    private var vertexCoords = floatArrayOf(
        -1.0f, 1.0f, 0.0f,
        -1.0f, -1.0f, 0.0f,
        1.0f, 1.0f, 0.0f,
        -1.0f, -1.0f, 0.0f,
        1.0f, -1.0f, 0.0f,
        1.0f, 1.0f, 0.0f
    )
    /**
     * Two floats per vertex in the same vertex order; t is 0 at the vertices with clip y = 1 and 1
     * at those with clip y = -1.
     */
    private var texCoords = floatArrayOf(
        0.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 0.0f,
        0.0f, 1.0f,
        1.0f, 1.0f,
        1.0f, 0.0f
    )
    /**
     * Declared after the arrays because property initializers run in order. Four bytes per float,
     * in native order for GL, filled from the array held at construction and again by its setter.
     */
    private var vertexBuffer = ByteBuffer
        .allocateDirect(this.vertexCoords.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply {
            put(this@TextureDrawer.vertexCoords)
            position(0)
        }
    private var texCoordBuffer = ByteBuffer
        .allocateDirect(this.texCoords.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply {
            put(this@TextureDrawer.texCoords)
            position(0)
        }

    /**
     * Replaces the array and refills vertexBuffer from it, at its size; draw takes its vertex count
     * from this array.
     */
    protected fun setVertexCoords(vertexCoords: FloatArray) {
        this.vertexCoords = vertexCoords
        this.vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().apply { put(vertexCoords); position(0) }
    }

    protected fun setVertexShader(vertexShader: Int) {
        this.vertexShader = vertexShader
    }

    /**
     * Returns without drawing while no texture is held (id 0 after release or a null bitmap).
     * Locations are looked up on every call, and buffer positions are reset to 0 because
     * glVertexAttribPointer reads a client buffer from its current position.
     */
    open fun draw() {
        val currentTextureId = textureId
        if (currentTextureId <= 0) {
            return
        }
        GLES20.glUseProgram(program)
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoordinate")
        textureLocation = GLES20.glGetUniformLocation(program, "u_Texture")
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(positionLocation)
        texCoordBuffer.position(0)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        // The sampler uniform is set to 0 to match the unit the texture is bound on.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, currentTextureId)
        GLES20.glUniform1i(textureLocation, 0)
        // Subclasses can set extra uniforms here while this program is in use.
        onDraw()
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.size / 3)
        GLES20.glFinish()
    }

    /**
     * The viewport is set before drawing, with (x, y) its lower-left corner in window pixels, and
     * stays changed after return.
     */
    open fun drawWithViewport(width: Int, height: Int, x: Int, y: Int) {
        val currentTextureId = textureId
        if (currentTextureId <= 0) {
            return
        }
        GLES20.glUseProgram(program)
        GLES20.glViewport(x, y, width, height)
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position")
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoordinate")
        textureLocation = GLES20.glGetUniformLocation(program, "u_Texture")
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(positionLocation)
        texCoordBuffer.position(0)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, currentTextureId)
        GLES20.glUniform1i(textureLocation, 0)
        onDraw()
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.size / 3)
        GLES20.glFinish()
    }

    protected open fun getFragmentShaderSource(): String {
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture;\n" +
                "varying vec2 v_TexCoordinate;\n" +
                "\n" +
                "void main()                    \t\t\n" +
                "{\n" +
                "    gl_FragColor = (texture2D(u_Texture, v_TexCoordinate));\n" +
                "}   "
    }

    protected fun getFragmentShader(): Int {
        return this.fragmentShader
    }

    protected fun getPositionLocation(): Int {
        return this.positionLocation
    }

    protected fun getProgram(): Int {
        return this.program
    }

    protected fun getTextureId(): Int {
        return this.textureId
    }

    protected fun getTexCoordBuffer(): FloatBuffer {
        return this.texCoordBuffer
    }

    protected fun getTexCoords(): FloatArray {
        return this.texCoords
    }

    protected fun getTexCoordLocation(): Int {
        return this.texCoordLocation
    }

    protected fun getTextureLocation(): Int {
        return this.textureLocation
    }

    protected fun getVertexBuffer(): FloatBuffer {
        return this.vertexBuffer
    }

    protected fun getVertexCoords(): FloatArray {
        return this.vertexCoords
    }

    protected fun getVertexShaderSource(): String {
        return "attribute vec4 a_Position;\n" +
                "attribute vec2 a_TexCoordinate;\n" +
                "varying vec2 v_TexCoordinate;\n" +
                "void main()                                                 \t\n" +
                "{\n" +
                "\tv_TexCoordinate = a_TexCoordinate;\n" +
                "\tgl_Position = a_Position;\n" +
                "}    "
    }

    protected fun getVertexShader(): Int {
        return this.vertexShader
    }

    // Hook called after the texture is bound and before the quad is drawn
    protected open fun onDraw() {}

    /**
     * release runs first so a repeated prepare does not keep the old texture and program. A null
     * bitmap leaves textureId 0, so the base draw methods return at once. recycle frees the bitmap
     * only after the texture is made from it and skips one already recycled.
     */
    open fun prepare(bitmap: Bitmap?, recycle: Boolean = false) {
        release()
        val vertexShaderSource = getVertexShaderSource()
        val fragmentShaderSource = getFragmentShaderSource()
        this.program = GlUtils.createProgram(
            GlUtils.createShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource),
            GlUtils.createShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource),
            arrayOf("a_Position", "a_TexCoordinate")
        )
        this.textureId = if (bitmap != null) GlUtils.loadTexture(bitmap) else 0
        if (recycle && bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * Each handle is zeroed after deletion; GL ignores deleting name 0, so a second call or a call
     * before prepare has no effect.
     */
    fun release() {
        GLES20.glDeleteTextures(1, intArrayOf(this.textureId), 0)
        this.textureId = 0
        GLES20.glDeleteShader(this.vertexShader)
        this.vertexShader = 0
        GLES20.glDeleteShader(this.fragmentShader)
        this.fragmentShader = 0
        GLES20.glDeleteProgram(this.program)
        this.program = 0
    }

    protected fun setFragmentShader(fragmentShader: Int) {
        this.fragmentShader = fragmentShader
    }

    protected fun setPositionLocation(positionLocation: Int) {
        this.positionLocation = positionLocation
    }

    protected fun setProgram(program: Int) {
        this.program = program
    }

    protected fun setTextureId(textureId: Int) {
        this.textureId = textureId
    }

    /**
     * Refills texCoordBuffer like setVertexCoords; the array must keep two floats per vertex and
     * the same vertex count as vertexCoords.
     */
    protected fun setTexCoords(texCoords: FloatArray) {
        this.texCoords = texCoords
        this.texCoordBuffer = ByteBuffer.allocateDirect(texCoords.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().apply { put(texCoords); position(0) }
    }

    protected fun setTexCoordLocation(texCoordLocation: Int) {
        this.texCoordLocation = texCoordLocation
    }

    protected fun setTextureLocation(textureLocation: Int) {
        this.textureLocation = textureLocation
    }
}
