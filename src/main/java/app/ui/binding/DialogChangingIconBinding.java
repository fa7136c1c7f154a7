/*
 * Gives typed access to the inflated dialog_changing_icon layout, whose only required child is the
 * view under ad_container. bind finds that view, hands it to NativeAdFrameBinding.bind and keeps
 * the result. inflate builds the tree, attaches it only on request, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;

/**
 * Holds the views of dialog_changing_icon, with a nested binding for the native ad found under
 * ad_container.
 */
public final class DialogChangingIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NativeAdFrameBinding adContainer;

  private DialogChangingIconBinding(@NonNull LinearLayout rootView,
      @NonNull NativeAdFrameBinding adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangingIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is this layout's root, as bind needs.
    View root = inflater.inflate(R.layout.dialog_changing_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangingIconBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.ad_container;
      View adContainerView = ViewBindings.findChildViewById(rootView, id);
      if (adContainerView == null) {
        break missingId;
      }
      // A view under ad_container that is not a NativeAdView throws ClassCastException here, not
      // the NullPointerException below.
      NativeAdFrameBinding adContainer = NativeAdFrameBinding.bind(adContainerView);

      return new DialogChangingIconBinding((LinearLayout) rootView, adContainer);
    }
    // Reached only when ad_container is absent, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
