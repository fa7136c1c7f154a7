/*
 * Sharing a video file through the system chooser, and turning a document-tree URI into a file
 * path.
 */
package com.dallavan.videorecorder.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;

public class StorageUtils {

    /**
     * Shares the video through the chooser. The media scanner gives the file its content URI,
     * which other apps may read.
     */
    public static void shareFile(File file, Activity activity) {
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"},
                (path, uri) -> {
                    // When the scan gives no URI, nothing is shared and the user sees nothing.
                    if (uri == null) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The scan callback does not run on the main thread, so the chooser is started
                    // through runOnUiThread.
                    activity.runOnUiThread(() -> activity.startActivity(Intent.createChooser(intent, file.getName())));
                });
    }

    /**
     * The file path of a folder picked with the document tree picker, e.g.
     * "primary:DCIM/Videos" gives "/storage/emulated/0/DCIM/Videos". The storage root itself gives
     * "/".
     */
    public static String getPathFromTreeUri(Uri treeUri) {
        if (treeUri == null) {
            return null;
        }
        // The split limit of 2 keeps any later colons in the relative part. An id without a colon
        // has an empty relative part and returns "/".
        String[] parts = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
        String relative = parts.length > 1 ? parts[1] : "";
        if (relative.isEmpty()) {
            return "/";
        }
        if ("primary".equalsIgnoreCase(parts[0])) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + relative;
        }
        // A volume other than primary is placed under /storage by its id. For example,
        // "1234-ABCD:Movies" gives "/storage/1234-ABCD/Movies".
        return "/storage/" + parts[0] + File.separator + relative;
    }
}
