/*
 * Fits a SurfaceView inside its measure spec at the ratio set by setAspectRatio. It drives the
 * preview of the Camera passed in through the holder callback registered in the constructor.
 */
package com.dallavan.videorecorder;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallavan.videorecorder.utils.CameraLog;

/**
 * The camera's preview surface. Once the surface exists it starts the preview and tells the
 * listener, which then starts recording onto it.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface Listener {
        void onViewCreated();
    }

    private final Camera camera;
    private Listener listener;
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    /**
     * Must be set before the surface is created; a listener set afterwards is never called for the
     * current surface.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example with ratio 4:3: a 1080x1920 spec gives 1080 < 2560, so the view measures
        // 1080x810. A 1920x1080 spec gives 1920 >= 1440, so it measures 1440x1080. Division
        // truncates, and a zero in either ratio value keeps the full spec.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            CameraLog.log("Failed to start the camera preview: " + e.getMessage());
        }
        // Runs after the try block, so the listener is told even when the preview failed to start
        // and only a log line was written.
        if (listener != null) {
            listener.onViewCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
