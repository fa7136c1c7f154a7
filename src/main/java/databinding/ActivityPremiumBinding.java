/*
 * Inflates activity_premium and resolves layout_container, the view the premium screens are placed
 * in. inflate always finishes in bind, so whether the layout was inflated here or elsewhere, the
 * same lookup and the same failure on a missing id apply.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

/**
 * Holds the views of activity_premium: the container of the premium screens.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  private ActivityPremiumBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContainer) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterward means bind always gets the layout root, never the
    // parent.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.layout_container;
      // findChildViewById searches below rootView, so the container must be a descendant of the
      // root, not the root itself.
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      return new ActivityPremiumBinding((FrameLayout) rootView, layoutContainer);
    }
    // The thrown message carries the full resource name, for example ending in
    // ":id/layout_container", which tells which layout lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
