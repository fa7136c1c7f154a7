/*
 * Builds a GPU filter that splits the frame into four quadrants and remaps three of them onto one
 * strip of the source, some of them flipped. setUniforms sends two flags as ints on each call, and
 * both flags start false. disableBackCam and disableLrMirror set them to true and return the same
 * instance, so they can be chained before the filter is used.
 */
package app.nortarex;

import com.dallavan.gpuvideo.egl.filter.BaseFilter;

import app.gl.GlHelper;

public class MirrorSplit4Filter extends BaseFilter {

    /**
     * With isusebackcam 0, the quadrant x<0.5,y<0.5 is unchanged and x<0.5,y>0.5 inverts y. Both
     * right quadrants shift x left by 0.375, so x=0.7,y=0.2 and x=0.7,y=0.8 both read
     * x=0.325,y=0.3. Otherwise x>0.5,y<0.5 is unchanged, x>0.5,y>0.5 inverts y, and the left
     * quadrants shift right by 0.375. Coordinates exactly at 0.5 on either axis match no branch
     * and stay unchanged. When islrmirror is 1, y is then inverted for every pixel.
     */
    private static final String fragmentShader = "precision mediump float;\n" +
            "\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "uniform int islrmirror;\n" +
            "uniform int isusebackcam;\n" +
            "\n" +
            "void main() {\n" +
            "    highp vec2 texture = vTextureCoord;\n" +
            "    float half_change_X = 0.5 * 3.0 / 4.0;\n" +
            "    if (isusebackcam == 0) {\n" +
            "      if (texture.x < 0.5 && texture.y > 0.5) {\n" +
            "        texture.y = 1.0 - texture.y;\n" +
            "      } else if (texture.x > 0.5 && texture.y < 0.5) {\n" +
            "        texture.x = texture.x - half_change_X;\n" +
            "        texture.y = 0.5 - texture.y;\n" +
            "      } else if (texture.x > 0.5 && texture.y > 0.5) {\n" +
            "        texture.x = texture.x - half_change_X;\n" +
            "        texture.y = texture.y - 0.5;\n" +
            "      }\n" +
            "    } else {\n" +
            "      if (texture.x < 0.5 && texture.y > 0.5) {\n" +
            "        texture.x = texture.x + half_change_X;\n" +
            "        texture.y = texture.y - 0.5;\n" +
            "      } else if (texture.x < 0.5 && texture.y < 0.5) {\n" +
            "        texture.x = texture.x + half_change_X;\n" +
            "        texture.y = 0.5 - texture.y;\n" +
            "      } else if (texture.x > 0.5 && texture.y > 0.5) {\n" +
            "        texture.y = 1.0 - texture.y;\n" +
            "      }\n" +
            "    }\n" +
            "\n" +
            "    if (islrmirror == 1) {\n" +
            "        texture.y = 1.0 - texture.y;\n" +
            "    }\n" +
            "    gl_FragColor = texture2D(sTexture, texture);\n" +
            "}";

    /**
     * Both flags default to false, which sends 1 for each uniform.
     */
    private boolean backCamDisabled;
    private boolean lrMirrorDisabled;

    public MirrorSplit4Filter() {
        super("attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "gl_Position = aPosition;\n" +
                "vTextureCoord = aTextureCoord.xy;\n" +
                "}\n", fragmentShader);
        name = "Mirror Split 4";
    }

    @Override
    public void setUniforms() {
        super.setUniforms();
        GlHelper.setInt(getUniformLocation("isusebackcam"), !backCamDisabled?1:0);
        GlHelper.setInt(getUniformLocation("islrmirror"), !lrMirrorDisabled ?1:0);
    }

    /**
     * A no-op, because neither uniform depends on the output size.
     */
    @Override
    public void onSizeChanged(int width, int height) {}

    /**
     * This cannot be undone, because no method sets either flag back to false.
     */
    public MirrorSplit4Filter disableLrMirror() {
        this.lrMirrorDisabled = true;
        return this;
    }

    public MirrorSplit4Filter disableBackCam() {
        this.backCamDisabled = true;
        return this;
    }
}
