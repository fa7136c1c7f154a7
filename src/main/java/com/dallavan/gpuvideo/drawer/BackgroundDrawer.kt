/*
 * Fills the viewport with a solid color, a radial gradient or a linear gradient of two or three
 * stops, computed per pixel by a fragment shader instead of sampled from a texture. setBackground
 * copies a BackgroundConfig into fields and setResolution records the target size. Each draw or
 * drawWithViewport then pushes those fields as uniforms through uploadUniforms before drawing the
 * inherited full-screen quad. The program must already exist, built by setupProgram with this
 * class's own compile and link helpers or by the inherited prepare, which also picks up the
 * overridden fragment source.
 */
package com.dallavan.gpuvideo.drawer

import android.opengl.GLES20
import android.util.Size
import com.dallavan.gpuvideo.composer.BackgroundConfig

class BackgroundDrawer : TextureDrawer() {
    /**
     * Shader mode: 0 none, 1 solid color, 2 radial, 3 linear, matching the constants in the
     * fragment shader; 0 also makes setBackground stop early and uploadUniforms skip the draw.
     */
    private var backgroundMode = 0
    private var backgroundColor1 = 0
    /**
     * Middle color, copied from the config only when gradientStops is not 2; with two stops it
     * keeps whatever it held before.
     */
    private var backgroundColor2 = 0
    private var backgroundColor3 = 0
    /**
     * Linear-gradient stop count; the Kotlin side treats 2 as start/end and any other value as
     * three colors, and the shader's stop and color arrays hold at most 3.
     */
    private var gradientStops = 0
    /**
     * Endpoints as fractions of the target size; uploadUniforms multiplies them by width and
     * height to get pixels.
     */
    private var linearGradientStart: Pair<Float, Float> = Pair(0.0f, 0.0f)
    private var linearGradientEnd: Pair<Float, Float> = Pair(0.0f, 0.0f)
    /**
     * Target size in pixels, used for the resolution uniform and to scale the gradient endpoints;
     * 0 until setResolution or setWidth/setHeight runs.
     */
    private var width = 0
    private var height = 0

    // Returns false when no background is configured, so nothing gets drawn
    private fun uploadUniforms(): Boolean {
        if (backgroundMode == 0) {
            return false
        }
        // glUniform calls apply to the program in use, so it is selected first; getProgram() must
        // already hold a linked program.
        GLES20.glUseProgram(getProgram())
        GLES20.glUniform2f(
            GLES20.glGetUniformLocation(getProgram(), "resolution"),
            width * 1.0f,
            height * 1.0f
        )
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(getProgram(), "backgroundMode"),
            backgroundMode
        )
        val color1 = argbToFloats(backgroundColor1)
        GLES20.glUniform4f(
            GLES20.glGetUniformLocation(getProgram(), "backgroundColor1"),
            color1[0],
            color1[1],
            color1[2],
            color1[3]
        )
        // With two stops the end color fills the shader's second slot, so the gradient runs color1
        // to color3 directly and the backgroundColor3 uniform is left as it was; the shader reads
        // colors[2] only when gradientStops is 3.
        if (gradientStops == 2) {
            val color2 = argbToFloats(backgroundColor3)
            GLES20.glUniform4f(
                GLES20.glGetUniformLocation(getProgram(), "backgroundColor2"),
                color2[0],
                color2[1],
                color2[2],
                color2[3]
            )
        } else {
            val color2 = argbToFloats(backgroundColor2)
            GLES20.glUniform4f(
                GLES20.glGetUniformLocation(getProgram(), "backgroundColor2"),
                color2[0],
                color2[1],
                color2[2],
                color2[3]
            )
            val color3 = argbToFloats(backgroundColor3)
            GLES20.glUniform4f(
                GLES20.glGetUniformLocation(getProgram(), "backgroundColor3"),
                color3[0],
                color3[1],
                color3[2],
                color3[3]
            )
        }
        GLES20.glUniform1i(
            GLES20.glGetUniformLocation(getProgram(), "gradientStops"),
            gradientStops
        )
        // Example: start (0, 0) and end (1, 0.5) at 1920x1080 become (0, 0) and (1920, 540),
        // compared in the shader against pixel positions whose y runs down from the top.
        GLES20.glUniform2f(
            GLES20.glGetUniformLocation(getProgram(), "linearGradientStartPos"),
            linearGradientStart.first * width,
            linearGradientStart.second * height
        )
        GLES20.glUniform2f(
            GLES20.glGetUniformLocation(getProgram(), "linearGradientEndPos"),
            linearGradientEnd.first * width,
            linearGradientEnd.second * height
        )

        return true
    }

    /**
     * A creation failure (handle 0) or a failed compile status deletes the handle and throws, so a
     * returned value is always a compiled shader.
     */
    fun compileShader(type: Int, source: String?): Int {
        var shader = GLES20.glCreateShader(type)
        if (shader != 0) {
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)

            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            if (status[0] == 0) {
                GLES20.glDeleteShader(shader)
                shader = 0
            }
        }
        if (shader == 0) {
            throw RuntimeException("Error creating shader.")
        }
        return shader
    }

    // Converts an ARGB color int to RGBA floats in the range 0..1
    fun argbToFloats(color: Int): FloatArray {
        // Example: 0x80FF0000 gives red 255/255 = 1.0, green 0, blue 0 and alpha 128/255 ≈ 0.502;
        // alpha moves from the top byte to the last slot for GL's RGBA order.
        return floatArrayOf(
            (color shr 16 and 255).toFloat() / 255.0f,
            (color shr 8 and 255).toFloat() / 255.0f,
            (color and 255).toFloat() / 255.0f,
            (color shr 24 and 255).toFloat() / 255.0f
        )
    }

    /**
     * Each attribute name is bound to its array index before linking, which GL requires for the
     * binding to take effect, so setupProgram's list puts a_Position at 0 and a_TexCoordinate at
     * 1; a failed link deletes the program and throws.
     */
    fun linkProgram(vertexShader: Int, fragmentShader: Int, attributes: Array<String>?): Int {
        var program = GLES20.glCreateProgram()
        if (program != 0) {
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)

            if (attributes != null) {
                for (index in attributes.indices) {
                    GLES20.glBindAttribLocation(program, index, attributes[index])
                }
            }
            GLES20.glLinkProgram(program)
            val status = IntArray(1)
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
            if (status[0] == 0) {
                GLES20.glDeleteProgram(program)
                program = 0
            }
        }
        if (program == 0) {
            throw RuntimeException("Error creating program.")
        }
        return program
    }

    fun getHeight(): Int {
        return this.height
    }

    fun getWidth(): Int {
        return this.width
    }

    /**
     * Stores both shader handles and the program in the base class; needs a current GL context,
     * and unlike the inherited prepare it does not release earlier handles first.
     */
    fun setupProgram() {
        val vertexShaderSource: String = getVertexShaderSource()
        val fragmentShaderSource: String = getFragmentShaderSource()
        setVertexShader(compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource))
        setFragmentShader(compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource))
        setProgram(
            linkProgram(
                getVertexShader(),
                getFragmentShader(),
                arrayOf("a_Position", "a_TexCoordinate")
            )
        )
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    fun setWidth(width: Int) {
        this.width = width
    }

    /**
     * Mode 0 returns before copying anything else, so the other fields keep old values but nothing
     * is drawn. With two stops the middle field is not touched.
     */
    fun setBackground(backgroundConfig: BackgroundConfig) {
        backgroundMode = backgroundConfig.mode
        if (backgroundMode == 0) {
            return
        }
        gradientStops = backgroundConfig.gradientStops
        backgroundColor1 = backgroundConfig.startColor
        if (gradientStops == 2) {
            backgroundColor3 = backgroundConfig.endColor
        } else {
            backgroundColor2 = backgroundConfig.middleColor
            backgroundColor3 = backgroundConfig.endColor
        }
        linearGradientStart = backgroundConfig.gradientStart
        linearGradientEnd = backgroundConfig.gradientEnd
    }

    fun setResolution(reso: Size) {
        width = reso.width
        height = reso.height
        GLES20.glUseProgram(getProgram())
    }

    /**
     * Unlike the base draw, a zero textureId does not stop this; only mode 0 does. Attribute
     * locations and buffer positions are set again on each call from the base class's buffers.
     */
    override fun draw() {
        if (!uploadUniforms()) {
            return
        }
        GLES20.glUseProgram(getProgram())
        setPositionLocation(GLES20.glGetAttribLocation(getProgram(), "a_Position"))
        setTexCoordLocation(GLES20.glGetAttribLocation(getProgram(), "a_TexCoordinate"))
        getVertexBuffer().position(0)
        GLES20.glVertexAttribPointer(
            getPositionLocation(),
            3,
            GLES20.GL_FLOAT,
            false,
            0,
            getVertexBuffer()
        )
        GLES20.glEnableVertexAttribArray(getPositionLocation())

        getTexCoordBuffer().position(0)
        GLES20.glVertexAttribPointer(
            getTexCoordLocation(),
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            getTexCoordBuffer()
        )
        GLES20.glEnableVertexAttribArray(getTexCoordLocation())

        // Vertex count is floats over three per vertex, 18 / 3 = 6 for the default quad; glFinish
        // blocks until the GPU has executed the draw.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, getVertexCoords().size / 3)
        GLES20.glFinish()
    }

    /**
     * The resolution and gradient positions still come from the width and height fields, not from
     * these viewport parameters, so both need to agree for the gradient to fit the rectangle.
     */
    override fun drawWithViewport(width: Int, height: Int, x: Int, y: Int) {
        if (!uploadUniforms()) {
            return
        }
        GLES20.glUseProgram(getProgram())
        GLES20.glViewport(x, y, width, height)
        setPositionLocation(GLES20.glGetAttribLocation(getProgram(), "a_Position"))
        setTexCoordLocation(GLES20.glGetAttribLocation(getProgram(), "a_TexCoordinate"))
        getVertexBuffer().position(0)
        GLES20.glVertexAttribPointer(
            getPositionLocation(),
            3,
            GLES20.GL_FLOAT,
            false,
            0,
            getVertexBuffer()
        )
        GLES20.glEnableVertexAttribArray(getPositionLocation())

        getTexCoordBuffer().position(0)
        GLES20.glVertexAttribPointer(
            getTexCoordLocation(),
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            getTexCoordBuffer()
        )
        GLES20.glEnableVertexAttribArray(getTexCoordLocation())

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, getVertexCoords().size / 3)
        GLES20.glFinish()
    }

    /**
     * main writes transparent black for mode 0 and otherwise getBackgroundColor's result. Mode 1
     * returns color1 as is. Mode 3 rotates each pixel and both endpoints by minus the gradient
     * angle so only their x matters, spaces stops evenly (three stops give 0, 0.5, 1) and
     * smoothsteps color1 to color2 over the first span, then toward color3 over the second. Any
     * other non-zero mode takes the radial branch: distance from radial_gradient_center in screen
     * fractions gives color2 at 0 and color1 at 1, with alpha forced to 1.
     */
    override fun getFragmentShaderSource(): String {
        // Worked case for mode 3 with three stops and endpoints (0, 0) to (1920, 0): alpha is 0,
        // len is 1920 and the stop edges sit at 0, 960 and 1920, so a pixel near x = 960 is pure
        // color2, while x = 480 is halfway along the smoothed first span between color1 and
        // color2.
        return "precision mediump float;\n" +
                "uniform sampler2D u_Texture;\n" +
                "varying vec2 v_TexCoordinate;\n" +
                "\n" +
                "uniform int backgroundMode;\n" +
                "uniform vec2 linearGradientStartPos; // = vec2(0.0, 0.0)\n" +
                "uniform vec2 linearGradientEndPos; // = vec2(1.0, 1.0)\n" +
                "uniform vec2 radial_gradient_center; // = vec2(1.0, 1.0)\n" +
                "uniform vec4 backgroundColor1;\n" +
                "uniform vec4 backgroundColor2;\n" +
                "uniform vec4 backgroundColor3;\n" +
                "uniform int gradientStops; //\n" +
                "uniform vec2 resolution;\n" +
                "const int backgroundModeNone = 0;\n" +
                "const int backgroundModeColor = 1;\n" +
                "const int backgroundModeRadialGradient = 2;\n" +
                "const int backgroundModeLinearGradient = 3;\n" +
                "\n" +
                "vec4 getLinearGradient(vec2 uv2) {\n" +
                "  // define colors and stops\n" +
                "  int num_stops = gradientStops;\n" +
                "  float stops[3];\n" +
                "  vec4 colors[3];\n" +
                "  for (int i = 0; i < gradientStops; i++) {\n" +
                "    stops[i] = 1.0/(float(gradientStops-1)) * float(i);\n" +
                "  }\n" +
                "  vec2 uv = (uv2 / resolution.xy);\n" +
                "  uv.y = (uv.y - 1.0) * -1.0;\n" +
                "  uv.x = gl_FragCoord.x;  uv.y = resolution.y - gl_FragCoord.y;\n" +
                "  float alpha = atan(\n" +
                "    linearGradientEndPos.y - linearGradientStartPos.y,\n" +
                "    linearGradientEndPos.x - linearGradientStartPos.x\n" +
                "  ); // this is the angle of the gradient in rad\n" +
                "\n" +
                "  float gradient_startpos_rotated_x = linearGradientStartPos.x * cos(-alpha) - linearGradientStartPos.y * sin(-alpha);\n" +
                "  float gradient_endpos_rotated_x = linearGradientEndPos.x * cos(-alpha) - linearGradientEndPos.y * sin(-alpha);\n" +
                "  float len = gradient_endpos_rotated_x - gradient_startpos_rotated_x;\n" +
                "  float x_loc_rotated = uv.x * cos(-alpha) - uv.y * sin(-alpha);\n" +
                "  colors[0] = backgroundColor1;\n" +
                "  colors[1] = backgroundColor2;\n" +
                "  if (gradientStops == 3)\n" +
                "    colors[2] = backgroundColor3;\n" +
                "  vec4 fragColor = mix(colors[0], colors[1], smoothstep(\n" +
                "    gradient_startpos_rotated_x + stops[0] * len,\n" +
                "    gradient_startpos_rotated_x + stops[1] * len,\n" +
                "    x_loc_rotated\n" +
                "  ));\n" +
                "  for (int i = 1; i < 3 - 1; i++) {\n" +
                "            if (i < num_stops - 1) {\n" +
                "                fragColor = mix(fragColor, colors[i + 1], smoothstep(\n" +
                "                    gradient_startpos_rotated_x + stops[i] * len,\n" +
                "                    gradient_startpos_rotated_x + stops[i + 1] * len,\n" +
                "                    x_loc_rotated\n" +
                "                ));\n" +
                "            } else { break; }\n" +
                "        }\n" +
                "\n" +
                "  return fragColor;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "vec4 getBackgroundColor() {\n" +
                "if(backgroundMode == backgroundModeColor)\n" +
                "  return backgroundColor1;\n" +
                "if (backgroundMode == backgroundModeLinearGradient) {\n" +
                "  return getLinearGradient(gl_FragCoord.xy);\n" +
                "}\n" +
                "vec2 st = gl_FragCoord.xy/resolution.xy;\n" +
                "  \n" +
                "    vec3 colorFrom = vec3(backgroundColor1);\n" +
                "    vec3 colorTo = vec3(backgroundColor2);\n" +
                "  \n" +
                "    float mixValue = distance(st,radial_gradient_center);\n" +
                "    \n" +
                "    vec3 color = mix(colorTo,colorFrom,mixValue);\n" +
                "    \n" +
                "    return vec4(color,1.0);\n" +
                "\n" +
                "}\n" +
                "\n" +
                "void main()                    \t\t\n" +
                "{\n" +
                " if (false) {\n" +
                "  gl_FragColor = vec4(1.0,0.0,0.0,1.0);\n" +
                "  return;" +
                "}  " +
                "if (backgroundMode != backgroundModeNone) {\n" +
                "    vec4 backgroundColorBlend = getBackgroundColor();\n" +
                "    gl_FragColor = backgroundColorBlend;\n" +
                "    return;\n" +
                "  }\n" +
                "    gl_FragColor = vec4(0.0);\n" +
                "}   "
    }

}
