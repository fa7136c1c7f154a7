/*
 * Builds an android.graphics.Matrix that places content of contentSize inside a view of viewSize
 * according to a ScaleType. createMatrix picks a helper that works out per-axis scale factors and
 * a PivotPoint. Every helper ends in buildPivotMatrix, which turns the PivotPoint into view
 * coordinates, and then applyScaleAndPivot, which creates the matrix. That last step also stores
 * the scale and pivot in fields, so the package-private getters report the most recent
 * createMatrix result and read 0 before any call.
 */
package com.dallavan.gpuvideo.player;

import android.graphics.Matrix;
import android.util.Size;

public class ScaleMatrixBuilder {
    private final Size contentSize;
    private final Size viewSize;

    /**
     * The last scale and pivot written by applyScaleAndPivot, kept only so the getters can report
     * them.
     */
    private float pivotX;
    private float pivotY;
    private float scaleX;
    private float scaleY;

    /**
     * Arguments come view first, then content; swapping them inverts every ratio the builder
     * computes.
     */
    public ScaleMatrixBuilder(Size viewSize, Size contentSize) {
        this.viewSize = viewSize;
        this.contentSize = contentSize;
    }

    /**
     * Content no larger than the view on both axes is shown at its own size, centered; if either
     * side is larger, fit-center is used instead. Example: 640x480 content in a 1080x1920 view
     * gives scale 0.593 x 0.25 around (540, 960).
     */
    private Matrix matrixCenterInside() {
        if (contentSize.getWidth() <= viewSize.getWidth() && contentSize.getHeight() <= viewSize.getHeight())
            return this.matrixAtPivot(PivotPoint.CENTER);
        else
            return this.matrixFitCenter();
    }

    private Matrix matrixEndInside() {
        if (contentSize.getWidth() <= viewSize.getWidth() && contentSize.getHeight() <= viewSize.getHeight())
            return this.matrixAtPivot(PivotPoint.RIGHT_BOTTOM);
        else
            return this.matrixFitEnd();
    }

    private Matrix matrixFitCenter() {
        return this.matrixFitToPivot(PivotPoint.CENTER);
    }

    private Matrix matrixFitEnd() {
        return this.matrixFitToPivot(PivotPoint.RIGHT_BOTTOM);
    }

    private Matrix matrixFitStart() {
        return this.matrixFitToPivot(PivotPoint.LEFT_TOP);
    }

    /**
     * Scale 1 on both axes means the content spans the whole view, so every other factor in this
     * class is relative to that stretched state.
     */
    private Matrix matrixFitXY() {
        return this.buildPivotMatrix(1.0F, 1.0F, PivotPoint.LEFT_TOP);
    }

    /**
     * Uses the larger of the two view-to-content ratios, so the content covers the view and
     * overflows on one axis. Example: a 1080x1920 view with 1920x1080 content gives ratios 0.5625
     * and 1.778; the max is 1.778, so the scale is 3.16 on x and 1 on y, cropped around the pivot.
     */
    private Matrix matrixCropToPivot(PivotPoint pivotPoint) {
        float widthRatio = (float) this.viewSize.getWidth() / this.contentSize.getWidth();
        float heightRatio = (float) this.viewSize.getHeight() / this.contentSize.getHeight();
        float maxRatio = Math.max(widthRatio, heightRatio);
        return this.buildPivotMatrix(maxRatio / widthRatio, maxRatio / heightRatio, pivotPoint);
    }

    /**
     * Uses the smaller ratio, so all of the content fits and one axis leaves empty bands. With the
     * same 1080x1920 view and 1920x1080 content, the min of 0.5625 gives scale 1 on x and 0.316 on
     * y.
     */
    private Matrix matrixFitToPivot(PivotPoint pivotPoint) {
        float widthRatio = (float) this.viewSize.getWidth() / this.contentSize.getWidth();
        float heightRatio = (float) this.viewSize.getHeight() / this.contentSize.getHeight();
        float minRatio = Math.min(widthRatio, heightRatio);
        return this.buildPivotMatrix(minRatio / widthRatio, minRatio / heightRatio, pivotPoint);
    }

    private Matrix applyScaleAndPivot(float scaleX, float scaleY, float pivotX, float pivotY) {
        Matrix matrix = new Matrix();
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        return matrix;
    }

    /**
     * Maps each pivot name to a point on the view's edges or center, in view pixels; for example,
     * RIGHT_CENTER on a 1080x1920 view is (1080, 960).
     */
    private Matrix buildPivotMatrix(float scaleX, float scaleY, PivotPoint pivotPoint) {
        switch (pivotPoint) {
            case LEFT_TOP:
                return this.applyScaleAndPivot(scaleX, scaleY, 0.0F, 0.0F);
            case LEFT_CENTER:
                return this.applyScaleAndPivot(scaleX, scaleY, 0.0F, this.viewSize.getHeight() / 2.0F);
            case LEFT_BOTTOM:
                return this.applyScaleAndPivot(scaleX, scaleY, 0.0F, this.viewSize.getHeight());
            case CENTER_TOP:
                return this.applyScaleAndPivot(scaleX, scaleY, this.viewSize.getWidth() / 2.0F, 0.0F);
            case CENTER:
                return this.applyScaleAndPivot(scaleX, scaleY, this.viewSize.getWidth() / 2.0F, this.viewSize.getHeight() / 2.0F);
            case CENTER_BOTTOM:
                return this.applyScaleAndPivot(scaleX, scaleY, this.viewSize.getWidth() / 2.0F, this.viewSize.getHeight());
            case RIGHT_TOP:
                return this.applyScaleAndPivot(scaleX, scaleY, this.viewSize.getWidth(), 0.0F);
            case RIGHT_CENTER:
                return this.applyScaleAndPivot(scaleX, scaleY, this.viewSize.getWidth(), this.viewSize.getHeight() / 2.0F);
            case RIGHT_BOTTOM:
                return this.applyScaleAndPivot(scaleX, scaleY, this.viewSize.getWidth(), this.viewSize.getHeight());
            default:
                throw new IllegalArgumentException("Illegal PivotPoint");
        }
    }

    /**
     * Uses the same factors and pivot as matrixAtPivot(LEFT_TOP): the content at its own size in
     * the top-left corner, without the size check that the inside modes make.
     */
    private Matrix matrixNone() {
        return this.buildPivotMatrix((float) this.contentSize.getWidth() / this.viewSize.getWidth(), (float) this.contentSize.getHeight() / this.viewSize.getHeight(), PivotPoint.LEFT_TOP);
    }

    /**
     * Content-to-view ratios bring the view-filling content back to its own pixel size around the
     * chosen pivot; content larger than the view overflows it.
     */
    private Matrix matrixAtPivot(PivotPoint pivotPoint) {
        return this.buildPivotMatrix((float) this.contentSize.getWidth() / this.viewSize.getWidth(), (float) this.contentSize.getHeight() / this.viewSize.getHeight(), pivotPoint);
    }

    private Matrix matrixStartInside() {
        if (contentSize.getWidth() <= viewSize.getWidth() && contentSize.getHeight() <= viewSize.getHeight())
            return this.matrixAtPivot(PivotPoint.LEFT_TOP);
        else
            return this.matrixFitStart();
    }

    float getPivotX() {
        return this.pivotX;
    }

    float getPivotY() {
        return this.pivotY;
    }

    /**
     * Inside modes switch to fit when the content exceeds the view, crop modes always cover the
     * view, and plain pivot modes keep the content's own size. A null scaleType throws
     * NullPointerException from the switch.
     */
    public Matrix createMatrix(ScaleType scaleType) {
        switch (scaleType) {
            case NONE:
                return this.matrixNone();
            case FIT_XY:
                return this.matrixFitXY();
            case FIT_CENTER:
                return this.matrixFitCenter();
            case FIT_START:
                return this.matrixFitStart();
            case FIT_END:
                return this.matrixFitEnd();
            case LEFT_TOP:
                return this.matrixAtPivot(PivotPoint.LEFT_TOP);
            case LEFT_CENTER:
                return this.matrixAtPivot(PivotPoint.LEFT_CENTER);
            case LEFT_BOTTOM:
                return this.matrixAtPivot(PivotPoint.LEFT_BOTTOM);
            case CENTER_TOP:
                return this.matrixAtPivot(PivotPoint.CENTER_TOP);
            case CENTER:
                return this.matrixAtPivot(PivotPoint.CENTER);
            case CENTER_BOTTOM:
                return this.matrixAtPivot(PivotPoint.CENTER_BOTTOM);
            case RIGHT_TOP:
                return this.matrixAtPivot(PivotPoint.RIGHT_TOP);
            case RIGHT_CENTER:
                return this.matrixAtPivot(PivotPoint.RIGHT_CENTER);
            case RIGHT_BOTTOM:
                return this.matrixAtPivot(PivotPoint.RIGHT_BOTTOM);
            case LEFT_TOP_CROP:
                return this.matrixCropToPivot(PivotPoint.LEFT_TOP);
            case LEFT_CENTER_CROP:
                return this.matrixCropToPivot(PivotPoint.LEFT_CENTER);
            case LEFT_BOTTOM_CROP:
                return this.matrixCropToPivot(PivotPoint.LEFT_BOTTOM);
            case CENTER_TOP_CROP:
                return this.matrixCropToPivot(PivotPoint.CENTER_TOP);
            case CENTER_CROP:
                return this.matrixCropToPivot(PivotPoint.CENTER);
            case CENTER_BOTTOM_CROP:
                return this.matrixCropToPivot(PivotPoint.CENTER_BOTTOM);
            case RIGHT_TOP_CROP:
                return this.matrixCropToPivot(PivotPoint.RIGHT_TOP);
            case RIGHT_CENTER_CROP:
                return this.matrixCropToPivot(PivotPoint.RIGHT_CENTER);
            case RIGHT_BOTTOM_CROP:
                return this.matrixCropToPivot(PivotPoint.RIGHT_BOTTOM);
            case START_INSIDE:
                return this.matrixStartInside();
            case CENTER_INSIDE:
                return this.matrixCenterInside();
            case END_INSIDE:
                return this.matrixEndInside();
            // Any ScaleType value not matched above yields null, and the stored scale and pivot
            // are left unchanged.
            default:
                return null;
        }
    }

    float getScaleX() {
        return this.scaleX;
    }

    float getScaleY() {
        return this.scaleY;
    }
}
