/*
 * Gives typed access to the views of the FAQ fragment layout, whose root is a LinearLayout. Both
 * inflate paths end in bind. bind looks up six required views under the root and turns two of
 * them, the native ad view and the toolbar, into nested bindings. If any lookup returns null, no
 * binding is built, and bind throws a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutAds;

  /**
   * Holds the binding that NativeAdFullWidthBinding.bind returns for the view with id nativeAds.
   */
  @NonNull
  public final NativeAdFullWidthBinding nativeAds;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final TextView text;

  /**
   * Holds the binding that ToolbarBinding.bind returns for the view with id toolbar, so callers
   * reach its views through this field.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentFaqBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutAds, @NonNull NativeAdFullWidthBinding nativeAds,
      @NonNull ScrollView scrollView, @NonNull ShimmerFrameLayout shimmerFrameLayout,
      @NonNull TextView text, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.layoutAds = layoutAds;
    this.nativeAds = nativeAds;
    this.scrollView = scrollView;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not the parent. parent must
    // be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // On a missing required view, leaves the block with its id in "id".
    int id;
    // The check order decides which id is reported. With layout_ads and text both missing, only
    // layout_ads appears in the message.
    missingId: {
      id = R.id.layout_ads;
      ConstraintLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.nativeAds;
      View nativeAds = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds == null) {
        break missingId;
      }
      // This nested binding is built before scroll_view and the later views are checked.
      NativeAdFullWidthBinding binding_nativeAds = NativeAdFullWidthBinding.bind(nativeAds);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout_test;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is checked last, so its nested binding is built only once every other required
      // view has been found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentFaqBinding((LinearLayout) rootView, layoutAds, binding_nativeAds,
          scrollView, shimmerFrameLayout, text, binding_toolbar);
    }
    // The failing id is resolved to a name such as package:id/scroll_view, so the message points
    // at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
