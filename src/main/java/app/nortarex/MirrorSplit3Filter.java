/*
 * Builds a GPU filter whose fragment shader folds the outer thirds of the frame along y onto the
 * middle band, then optionally inverts y. setUniforms sends islrmirror as 1 unless the private
 * constructor disabled it. create() passes true, so its instances send 0, while the public
 * constructor leaves the inversion on.
 */
package app.nortarex;

import com.dallavan.gpuvideo.egl.filter.BaseFilter;

import app.gl.GlHelper;

public class MirrorSplit3Filter extends BaseFilter {
    /**
     * A y below 0.33 moves up by 0.33 and a y above 0.66 moves down by 0.33, so y=0.1 reads 0.43
     * and y=0.9 reads 0.57; values from 0.33 to 0.66 stay as they are. When islrmirror is 1 the
     * final y is inverted, so 0.43 becomes 0.57.
     */
    private static final String fragmentShader = "precision mediump float;\n" +
            "\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform int islrmirror;\n" +
            "\n" +
            "void main() {\n" +
            "    highp vec2 texture = vTextureCoord;\n" +
            "    if (texture.y < 0.33) {\n" +
            "        texture.y = texture.y + 0.33;\n" +
            "    } else if (texture.y > 0.66) {\n" +
            "        texture.y = texture.y - 0.33;\n" +
            "    }\n" +
            "\n" +
            "    if (islrmirror == 1) {\n" +
            "        texture.y = 1.0 - texture.y;\n" +
            "    }\n" +
            "    gl_FragColor = texture2D(sTexture, texture);\n" +
            "}";

    private boolean lrMirrorDisabled;

    public MirrorSplit3Filter() {
        super("attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "gl_Position = aPosition;\n" +
                "vTextureCoord = aTextureCoord.xy;\n" +
                "}\n", fragmentShader);
        name = "Mirror Split 3";
    }

    public static MirrorSplit3Filter create() {
        MirrorSplit3Filter filter = new MirrorSplit3Filter(true);
        filter.name = "Mirror Split 3";
        return filter;
    }

    /**
     * A no-op, since the shader has no size-dependent uniform.
     */
    @Override
    public void onSizeChanged(int width, int height) {}

    @Override
    public void setUniforms() {
        super.setUniforms();
        GlHelper.setInt(getUniformLocation("islrmirror"), !lrMirrorDisabled ?1:0);
    }

    /**
     * Runs the public constructor first so the shaders and name are set, then stores the flag.
     */
    private MirrorSplit3Filter(boolean isDisableMirror) {
        this();
        this.lrMirrorDisabled = isDisableMirror;
    }
}
