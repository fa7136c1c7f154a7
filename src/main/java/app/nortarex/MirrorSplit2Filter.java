/*
 * Builds a GPU filter whose fragment shader copies one vertical half of the frame over the other
 * half, flipped in y. Which half is copied depends on one int uniform. setUniforms sends that
 * uniform on each call, using a flag fixed at construction: the public constructor gives 1 and
 * create() gives 0.
 */
package app.nortarex;

import com.dallavan.gpuvideo.egl.filter.BaseFilter;

import app.gl.GlHelper;

public class MirrorSplit2Filter extends BaseFilter {
    /**
     * half_change_X works out to 0.375. With isUseBackCam 0, pixels with x below 0.5 sample at
     * x+0.375 with y inverted, so x=0.2,y=0.1 reads x=0.575,y=0.9, and the right half passes
     * through. With any other value the right half is rewritten instead, so x=0.8 reads x=0.425,
     * and the left half passes through.
     */
    private static final String fragmentShader = "precision mediump float;\n" +
            "\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform int isUseBackCam;\n" +
            "\n" +
            "void main() {\n" +
            "    highp vec2 texture = vTextureCoord;\n" +
            "    lowp float half_change_X = 0.5 * 3.0 / 4.0;\n" +
            "    if (isUseBackCam == 0) {\n" +
            "        if (texture.x < 0.5) {\n" +
            "            texture.x = texture.x + half_change_X;\n" +
            "            texture.y = 1.0 - texture.y;\n" +
            "        }\n" +
            "    } else {\n" +
            "        if (texture.x > 0.5) {\n" +
            "            texture.x = texture.x - half_change_X;\n" +
            "            texture.y = 1.0 - texture.y;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = texture2D(sTexture, texture);\n" +
            "}\n";

    /**
     * Only the private constructor sets this flag; setUniforms sends 1 while it is false and 0
     * once it is true.
     */
    private boolean backCamDisabled;

    public MirrorSplit2Filter() {
        super("attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "gl_Position = aPosition;\n" +
                "vTextureCoord = aTextureCoord.xy;\n" +
                "}\n", fragmentShader);
        name = "Mirror Split 2";
    }

    public static MirrorSplit2Filter create() {
        // Passing true sets backCamDisabled, so this instance sends 0. The public constructor
        // leaves the flag false and sends 1.
        MirrorSplit2Filter filter = new MirrorSplit2Filter(true);
        filter.name = "Mirror Split 2";
        return filter;
    }

    /**
     * Left as a no-op because the shader uses only normalized texture coordinates and declares no
     * size uniform.
     */
    @Override
    public void onSizeChanged(int width, int height) {}

    @Override
    public void setUniforms() {
        super.setUniforms();
        GlHelper.setInt(getUniformLocation("isUseBackCam"), !backCamDisabled ? 1:0);
    }

    /**
     * Chains to the public constructor first, so the shaders and name are in place before the flag
     * is stored.
     */
    private MirrorSplit2Filter(boolean isUseFrontCam) {
        this();
        this.backCamDisabled = isUseFrontCam;
    }
}
