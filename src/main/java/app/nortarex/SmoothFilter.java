/*
 * Chains a Gaussian blur with this package's ToneFilter under one composite filter named Smooth.
 */
package app.nortarex;

import com.dallavan.gpuvideo.egl.filter.CompositeFilter;
import com.dallavan.gpuvideo.egl.filter.GaussianBlurFilter;

public class SmoothFilter extends CompositeFilter {
    public SmoothFilter() {
        super(new GaussianBlurFilter(), new ToneFilter());
        name = "Smooth";
    }
}
