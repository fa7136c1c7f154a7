/*
 * SurfaceView that sizes itself to the video's aspect ratio. Each setter stores its value and
 * requests a layout only when the value changes. onMeasure either computes exact dimensions for
 * fit mode or computes scale factors for zoom mode. onLayout then applies the scale factors kept
 * from the most recent measure. An aspect ratio of 0 leaves the default SurfaceView measurement in
 * place.
 */
package com.soltara.exoplayer.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ExpandableSurfaceView extends SurfaceView {
    private static final int RESIZE_MODE_FIT = 0;
    /**
     * Only modes 0 and 4 get special handling. Any other mode is measured at the computed size
     * with no adjustment.
     */
    private static final int RESIZE_MODE_ZOOM = 4;

    private int resizeMode = RESIZE_MODE_FIT;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private float aspectRatio = 0;
    private float scaleX = 1;
    private float scaleY = 1;

    public ExpandableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    public int getResizeMode() {
        return resizeMode;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Applies the values stored by the most recent onMeasure, so layout must follow measure
        // for a scale change to take effect.
        setScaleX(scaleX);
        setScaleY(scaleY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first super.onMeasure call gives the view a valid size before this early return.
        if (this.aspectRatio == 0) {
            return;
        }

        int width = MeasureSpec.getSize(widthMeasureSpec);

        boolean isTall = this.aspectRatio < 1;

        // The video height is only used outside fit mode, when it is known and the aspect ratio is below 1
        int surfaceHeight = this.videoHeight == 0 || resizeMode == RESIZE_MODE_FIT || !isTall
                ? this.videoWidth
                : this.videoHeight;
        // Prevents division by zero in the ratio below.
        if (surfaceHeight == 0) {
            return;
        }

        float viewAspectRatio = (float) width / surfaceHeight;
        // Example: width 1080 and height 1920 give a view ratio of 0.5625. A ratio of 1.778 then
        // gives a deformation of about 2.16, which is positive, so the video is wider than the
        // view.
        float aspectDeformation = this.aspectRatio / viewAspectRatio - 1;
        // Resetting to 1 on every measure clears scaling left from a previous zoom pass.
        scaleX = 1;
        scaleY = 1;

        if (this.resizeMode == RESIZE_MODE_FIT) {
            if (aspectDeformation > 0) {
                // With the numbers above, fit mode sets the height to 1080 / 1.778, which is 607
                // after truncation.
                surfaceHeight = (int) (width / this.aspectRatio);
            } else {
                width = (int) (surfaceHeight * this.aspectRatio);
            }
        } else if (this.resizeMode == RESIZE_MODE_ZOOM) {
            if (aspectDeformation < 0) {
                // With the numbers above, the deformation is positive, so zoom takes the else
                // branch and sets scaleX to 1.778 / 0.5625, about 3.16.
                this.scaleY = viewAspectRatio / this.aspectRatio;
            } else {
                this.scaleX = this.aspectRatio / viewAspectRatio;
            }
        }

        // EXACTLY specs fix the view at the computed width and height, whatever the parent
        // offered.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(surfaceHeight, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }
}
