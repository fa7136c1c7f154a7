/*
 * Binds speed_dialog, resolving the close button and the speed list under a LinearLayout root.
 * Both inflate overloads delegate to bind, which looks the two views up in order and builds the
 * binding only when both are found, so each field is non-null on any binding returned.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

/**
 * Holds the views of speed_dialog: the close button and the list of playback speeds.
 */
public final class SpeedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvSpeed;

  private SpeedDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView rvSpeed) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvSpeed = rvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; addView attaches it
    // afterward when requested.
    View root = inflater.inflate(R.layout.speed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedDialogBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so the error names the first view missing: with both
      // absent, the message names btn_close, since it is checked first.
      id = R.id.rv_speed;
      RecyclerView rvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeed == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new SpeedDialogBinding((LinearLayout) rootView, btnClose, rvSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
