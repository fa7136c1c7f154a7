/*
 * Connects a SurfaceHolder's lifecycle to an ExoPlayer. When the surface is created, the player
 * renders to it. When the surface is destroyed, the player switches to a PlaceholderSurface that
 * is created lazily and reused across later destroy cycles. releasePlaceholder frees that
 * placeholder, and the next destroy creates a new one.
 */
package com.soltara.exoplayer.surface;

import android.content.Context;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.video.PlaceholderSurface;

public final class PlayerSurfaceCallback implements SurfaceHolder.Callback {

    private final Context context;
    private final ExoPlayer player;
    private PlaceholderSurface placeholderSurface;

    public PlayerSurfaceCallback(Context context, ExoPlayer player) {
        this.context = context;
        this.player = player;
    }

    public void releasePlaceholder() {
        if (placeholderSurface != null) {
            placeholderSurface.release();
            placeholderSurface = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Switches the player back from any placeholder to the real surface.
        player.setVideoSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (placeholderSurface == null) {
            // Created once with secure set to false, then reused until releasePlaceholder clears
            // the field.
            placeholderSurface = PlaceholderSurface.newInstanceV17(context, false);
        }
        player.setVideoSurface(placeholderSurface);
    }
}
