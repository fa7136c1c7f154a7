/*
 * Binds the pass-code screen layout, whose root is a LinearLayout, to typed fields: four circle
 * images, two text views, and an ad area with its shimmer layout. inflate builds the tree and
 * calls bind, which looks up the eight required views in order and throws on the first missing
 * one, naming it. Only when all eight are present does the private constructor run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class PassCodeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four circle fields follow ids image_circle_1 through image_circle_4 in the same order, so
   * suffix n in the field matches suffix n in the id.
   */
  @NonNull
  public final ImageView imageCircle1;

  @NonNull
  public final ImageView imageCircle2;

  @NonNull
  public final ImageView imageCircle3;

  @NonNull
  public final ImageView imageCircle4;

  @NonNull
  public final ConstraintLayout layoutAds;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutTest;

  @NonNull
  public final TextView textForgotPass;

  @NonNull
  public final TextView textTitle;

  private PassCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCircle1,
      @NonNull ImageView imageCircle2, @NonNull ImageView imageCircle3, @NonNull ImageView imageCircle4,
      @NonNull ConstraintLayout layoutAds, @NonNull ShimmerFrameLayout shimmerFrameLayoutTest,
      @NonNull TextView textForgotPass, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageCircle1 = imageCircle1;
    this.imageCircle2 = imageCircle2;
    this.imageCircle3 = imageCircle3;
    this.imageCircle4 = imageCircle4;
    this.layoutAds = layoutAds;
    this.shimmerFrameLayoutTest = shimmerFrameLayoutTest;
    this.textForgotPass = textForgotPass;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pass_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks from here to the error path below. The return inside runs only when all
    // eight views were found.
    missingId: {
      id = R.id.image_circle_1;
      ImageView imageCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (imageCircle1 == null) {
        break missingId;
      }

      id = R.id.image_circle_2;
      ImageView imageCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (imageCircle2 == null) {
        break missingId;
      }

      id = R.id.image_circle_3;
      ImageView imageCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (imageCircle3 == null) {
        break missingId;
      }

      id = R.id.image_circle_4;
      ImageView imageCircle4 = ViewBindings.findChildViewById(rootView, id);
      if (imageCircle4 == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      ConstraintLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout_test;
      ShimmerFrameLayout shimmerFrameLayoutTest = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayoutTest == null) {
        break missingId;
      }

      id = R.id.text_forgot_pass;
      TextView textForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (textForgotPass == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even if every child was
      // found.
      return new PassCodeBinding((LinearLayout) rootView, imageCircle1, imageCircle2, imageCircle3,
          imageCircle4, layoutAds, shimmerFrameLayoutTest, textForgotPass, textTitle);
    }
    // id holds the last attempted lookup. For example, with text_forgot_pass absent, the message
    // names R.id.text_forgot_pass and the text_title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
