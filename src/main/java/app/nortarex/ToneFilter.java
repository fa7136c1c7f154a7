/*
 * Subclasses the library ToneFilter to rename it and to send its four float uniforms from the base
 * getters.
 */
package app.nortarex;

import app.gl.GlHelper;

public class ToneFilter extends com.dallavan.gpuvideo.egl.filter.ToneFilter {
    public ToneFilter() {
        name = "Tone";
    }

    @Override
    public void setUniforms() {
        // super.setUniforms() is not called here, so only these four uniforms are set by this
        // method.
        GlHelper.setFloat(getUniformLocation("texelWidth"), getTexelWidth());
        GlHelper.setFloat(getUniformLocation("texelHeight"), getTexelHeight());
        GlHelper.setFloat(getUniformLocation("threshold"), getThreshold());
        GlHelper.setFloat(getUniformLocation("quantizationLevels"), getQuantizationLevels());
    }
}
