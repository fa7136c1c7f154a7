/*
 * Gives typed access to the views of the recording preview layout, whose root is a FrameLayout.
 * Both inflate methods end in bind. bind looks up four required views, among them a stop button, a
 * duration text and an AutoFitTextureView, and keeps them in final fields. If any view is missing,
 * bind throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavan.videorecorder.utils.AutoFitTextureView;
import com.camera.recorder.hdvideorecord.R;

public final class LayoutPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnStop;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView textTimeDuration;

  /**
   * Typed as AutoFitTextureView, so the layout's texture view must be of that class for the
   * lookup's result to be assigned here.
   */
  @NonNull
  public final AutoFitTextureView texture;

  /**
   * Only bind calls this, once all four lookups have found their views.
   */
  private LayoutPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnStop,
      @NonNull RelativeLayout rootContainer, @NonNull TextView textTimeDuration,
      @NonNull AutoFitTextureView texture) {
    this.rootView = rootView;
    this.btnStop = btnStop;
    this.rootContainer = rootContainer;
    this.textTimeDuration = textTimeDuration;
    this.texture = texture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root is returned instead of the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    // The order btn_stop, root_container, text_time_duration, texture decides which id is reported
    // when several are missing.
    missingId: {
      id = R.id.btn_stop;
      ImageView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.root_container;
      RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.text_time_duration;
      TextView textTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (textTimeDuration == null) {
        break missingId;
      }

      id = R.id.texture;
      AutoFitTextureView texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new LayoutPreviewBinding((FrameLayout) rootView, btnStop, rootContainer,
          textTimeDuration, texture);
    }
    // Resolves the failing id to its resource name, for example one ending in :id/texture, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
