// Stand-in for Glide's RequestBuilder (com.bumptech.glide), which the package registry does not
// serve: decodes the thumbnail of an image or video Uri on a worker thread and shows it in the
// ImageView, with the placeholder until then. Only the members the app calls.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    /**
     * All loads share this one thread and nothing is cached, unlike Glide's thread pools and its
     * memory and disk caches.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Context context;
    private final Uri uri;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        }
        // Glide's centerCrop transforms the bitmap without touching the view's scale type; this
        // stub also changes the scale type.
        if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A recycled view may be given a newer load before this one ends: the tag keeps the latest.
        view.setTag(uri);
        Handler main = new Handler(Looper.getMainLooper());
        worker.execute(() -> {
            Bitmap bitmap = decode();
            main.post(() -> {
                if (bitmap != null && uri.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap decode() {
        Bitmap bitmap = null;
        try {
            String type = context.getContentResolver().getType(uri);
            String path = uri.getPath();
            if ((type != null && type.startsWith("image/")) || (path != null && path.matches("(?i).*\\.(jpe?g|png|webp|gif|bmp)$"))) {
                bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), uri));
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, uri);
                    bitmap = retriever.getFrameAtTime();
                } finally {
                    retriever.release();
                }
            }
        } catch (Exception e) {
            return null;
        }
        // Without centerCrop this stretches to exactly width by height and ignores the aspect
        // ratio, while Glide keeps the ratio.
        if (bitmap != null && options.width > 0 && options.height > 0) {
            bitmap = options.centerCrop
                    ? ThumbnailUtils.extractThumbnail(bitmap, options.width, options.height)
                    : Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
        }
        return bitmap;
    }
}
