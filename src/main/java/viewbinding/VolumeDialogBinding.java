/*
 * Binds volume_dialog, resolving the media volume bar under its LinearLayout root. Both inflate
 * overloads funnel into bind, which builds the binding only after sb_volume is found, so sbVolume
 * is never null on a binding handed out.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

/**
 * Holds the views of volume_dialog: the media volume bar.
 */
public final class VolumeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bar the dialog reads and sets volume through; only this view gets a field.
   */
  @NonNull
  public final SeekBar sbVolume;

  private VolumeDialogBinding(@NonNull LinearLayout rootView, @NonNull SeekBar sbVolume) {
    this.rootView = rootView;
    this.sbVolume = sbVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root that bind casts.
    View root = inflater.inflate(R.layout.volume_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeDialogBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.sb_volume;
      SeekBar sbVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVolume == null) {
        break missingId;
      }

      return new VolumeDialogBinding((LinearLayout) rootView, sbVolume);
    }
    // The failure message carries the full resource name, for example ending in ":id/sb_volume".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
