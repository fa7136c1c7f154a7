/*
 * Gives typed access to the views of the inflated storage_permission_dialog layout. inflate always
 * builds it without a parent and hands the root to bind. bind finds tv_allow, then tv_close, and
 * throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

/**
 * Holds the views of storage_permission_dialog: the request text and its allow and close buttons.
 */
public final class StoragePermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvClose;

  private StoragePermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAllow,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.tvAllow = tvAllow;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoragePermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-based layout parameters and is attached nowhere,
    // so the caller must place it itself.
    return bind(inflater.inflate(R.layout.storage_permission_dialog, null, false));
  }

  @NonNull
  public static StoragePermissionDialogBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.tv_allow;
      TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new StoragePermissionDialogBinding((LinearLayout) rootView, tvAllow, tvClose);
    }
    // id holds whichever of tv_allow or tv_close was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
