/*
 * Holds typed references to the views of the fragment_setting layout. The views include fourteen
 * LinearLayoutCompat rows, three LinearLayouts, nine TextViews, four SwitchCompats, two
 * ConstraintLayouts, an image view, a shimmer container and one nested ToolbarBinding. The inflate
 * overloads create the tree and forward its root to bind. bind performs thirty-five lookups in a
 * fixed order and returns a binding only if all succeed. Otherwise it throws, naming the first
 * absent ID. The toolbar entry differs from the rest: its root is found as a plain View and
 * wrapped by ToolbarBinding.bind, so the field holds a binding rather than a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.camera.recorder.hdvideorecord.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class SettingBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot; bind casts the incoming view to
   * ConstraintLayout, so the layout's top element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain LinearLayout, unlike most rows here, which are LinearLayoutCompat; the field
   * type must match the class declared in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout appDisguise;

  @NonNull
  public final LinearLayoutCompat appLock;

  @NonNull
  public final LinearLayoutCompat btnBiometric;

  @NonNull
  public final LinearLayoutCompat changeIconApp;

  @NonNull
  public final LinearLayoutCompat changePassword;

  @NonNull
  public final LinearLayoutCompat faqSetting;

  @NonNull
  public final LinearLayoutCompat feedback;

  @NonNull
  public final AppCompatImageView iconApp;

  /**
   * One of two ConstraintLayouts held besides the root; both are looked up and required like every
   * other view, so they cannot be left out of the layout.
   */
  @NonNull
  public final ConstraintLayout layoutAds;

  @NonNull
  public final LinearLayoutCompat recordDuration;

  @NonNull
  public final LinearLayout removeAds;

  @NonNull
  public final LinearLayout security;

  @NonNull
  public final TextView settingSummaryBiometric;

  /**
   * Held with its concrete class from the shimmer library so callers can use that class's own
   * methods without casting.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayoutTest;

  @NonNull
  public final LinearLayoutCompat showNotification;

  @NonNull
  public final LinearLayoutCompat silentRecord;

  @NonNull
  public final TextView summaryPreviewSize;

  @NonNull
  public final TextView summaryRecordDuration;

  @NonNull
  public final TextView summaryVideoCamera;

  @NonNull
  public final TextView summaryVideoPath;

  @NonNull
  public final TextView summaryVideoQuality;

  @NonNull
  public final TextView summaryVideoRatio;

  /**
   * The four SwitchCompat fields give direct access to checked state and listeners; this class
   * only stores them and sets no initial state.
   */
  @NonNull
  public final SwitchCompat switchAppLock;

  @NonNull
  public final SwitchCompat switchBiometric;

  @NonNull
  public final SwitchCompat switchShowNotification;

  @NonNull
  public final SwitchCompat switchSilentRecord;

  @NonNull
  public final TextView titleBiometric;

  @NonNull
  public final TextView titleChangePassword;

  /**
   * Unlike every other field, this is a binding object for a nested layout, not a view; the
   * toolbar's inner views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayoutCompat videoCamera;

  @NonNull
  public final LinearLayoutCompat videoPath;

  @NonNull
  public final LinearLayoutCompat videoPreviewSize;

  @NonNull
  public final LinearLayoutCompat videoQuality;

  @NonNull
  public final LinearLayoutCompat videoRatio;

  @NonNull
  public final ConstraintLayout viewLoadingAd;

  /**
   * Private so that instances come only from bind, which supplies all thirty-five references only
   * after checking each for null.
   */
  private SettingBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout appDisguise,
      @NonNull LinearLayoutCompat appLock, @NonNull LinearLayoutCompat btnBiometric,
      @NonNull LinearLayoutCompat changeIconApp, @NonNull LinearLayoutCompat changePassword,
      @NonNull LinearLayoutCompat faqSetting, @NonNull LinearLayoutCompat feedback,
      @NonNull AppCompatImageView iconApp, @NonNull ConstraintLayout layoutAds,
      @NonNull LinearLayoutCompat recordDuration, @NonNull LinearLayout removeAds,
      @NonNull LinearLayout security, @NonNull TextView settingSummaryBiometric,
      @NonNull ShimmerFrameLayout shimmerFrameLayoutTest,
      @NonNull LinearLayoutCompat showNotification, @NonNull LinearLayoutCompat silentRecord,
      @NonNull TextView summaryPreviewSize, @NonNull TextView summaryRecordDuration,
      @NonNull TextView summaryVideoCamera, @NonNull TextView summaryVideoPath,
      @NonNull TextView summaryVideoQuality, @NonNull TextView summaryVideoRatio,
      @NonNull SwitchCompat switchAppLock, @NonNull SwitchCompat switchBiometric,
      @NonNull SwitchCompat switchShowNotification, @NonNull SwitchCompat switchSilentRecord,
      @NonNull TextView titleBiometric, @NonNull TextView titleChangePassword,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayoutCompat videoCamera,
      @NonNull LinearLayoutCompat videoPath, @NonNull LinearLayoutCompat videoPreviewSize,
      @NonNull LinearLayoutCompat videoQuality, @NonNull LinearLayoutCompat videoRatio,
      @NonNull ConstraintLayout viewLoadingAd) {
    this.rootView = rootView;
    this.appDisguise = appDisguise;
    this.appLock = appLock;
    this.btnBiometric = btnBiometric;
    this.changeIconApp = changeIconApp;
    this.changePassword = changePassword;
    this.faqSetting = faqSetting;
    this.feedback = feedback;
    this.iconApp = iconApp;
    this.layoutAds = layoutAds;
    this.recordDuration = recordDuration;
    this.removeAds = removeAds;
    this.security = security;
    this.settingSummaryBiometric = settingSummaryBiometric;
    this.shimmerFrameLayoutTest = shimmerFrameLayoutTest;
    this.showNotification = showNotification;
    this.silentRecord = silentRecord;
    this.summaryPreviewSize = summaryPreviewSize;
    this.summaryRecordDuration = summaryRecordDuration;
    this.summaryVideoCamera = summaryVideoCamera;
    this.summaryVideoPath = summaryVideoPath;
    this.summaryVideoQuality = summaryVideoQuality;
    this.summaryVideoRatio = summaryVideoRatio;
    this.switchAppLock = switchAppLock;
    this.switchBiometric = switchBiometric;
    this.switchShowNotification = switchShowNotification;
    this.switchSilentRecord = switchSilentRecord;
    this.titleBiometric = titleBiometric;
    this.titleChangePassword = titleChangePassword;
    this.toolbar = toolbar;
    this.videoCamera = videoCamera;
    this.videoPath = videoPath;
    this.videoPreviewSize = videoPreviewSize;
    this.videoQuality = videoQuality;
    this.videoRatio = videoRatio;
    this.viewLoadingAd = viewLoadingAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind requires,
    // while parent still provides layout parameters; attaching, if asked, happens afterwards.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup overwrites id first, so a break carries the ID that just failed. Example: if
    // app_disguise and app_lock are found but btn_biometric is not, id equals R.id.btn_biometric
    // on exit and the other thirty-two IDs are never searched.
    missingId: {
      id = R.id.app_disguise;
      // findChildViewById searches only views below rootView and returns null when nothing
      // matches; its generic result is cast at this assignment.
      LinearLayout appDisguise = ViewBindings.findChildViewById(rootView, id);
      if (appDisguise == null) {
        break missingId;
      }

      id = R.id.app_lock;
      LinearLayoutCompat appLock = ViewBindings.findChildViewById(rootView, id);
      if (appLock == null) {
        break missingId;
      }

      id = R.id.btn_biometric;
      LinearLayoutCompat btnBiometric = ViewBindings.findChildViewById(rootView, id);
      if (btnBiometric == null) {
        break missingId;
      }

      id = R.id.change_icon_app;
      LinearLayoutCompat changeIconApp = ViewBindings.findChildViewById(rootView, id);
      if (changeIconApp == null) {
        break missingId;
      }

      id = R.id.change_password;
      LinearLayoutCompat changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.faq_setting;
      LinearLayoutCompat faqSetting = ViewBindings.findChildViewById(rootView, id);
      if (faqSetting == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayoutCompat feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.icon_app;
      AppCompatImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      ConstraintLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.record_duration;
      LinearLayoutCompat recordDuration = ViewBindings.findChildViewById(rootView, id);
      if (recordDuration == null) {
        break missingId;
      }

      id = R.id.remove_ads;
      LinearLayout removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.security;
      LinearLayout security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.setting_summary_biometric;
      TextView settingSummaryBiometric = ViewBindings.findChildViewById(rootView, id);
      if (settingSummaryBiometric == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout_test;
      ShimmerFrameLayout shimmerFrameLayoutTest = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayoutTest == null) {
        break missingId;
      }

      id = R.id.show_notification;
      LinearLayoutCompat showNotification = ViewBindings.findChildViewById(rootView, id);
      if (showNotification == null) {
        break missingId;
      }

      id = R.id.silent_record;
      LinearLayoutCompat silentRecord = ViewBindings.findChildViewById(rootView, id);
      if (silentRecord == null) {
        break missingId;
      }

      id = R.id.summary_preview_size;
      TextView summaryPreviewSize = ViewBindings.findChildViewById(rootView, id);
      if (summaryPreviewSize == null) {
        break missingId;
      }

      id = R.id.summary_record_duration;
      TextView summaryRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (summaryRecordDuration == null) {
        break missingId;
      }

      id = R.id.summary_video_camera;
      TextView summaryVideoCamera = ViewBindings.findChildViewById(rootView, id);
      if (summaryVideoCamera == null) {
        break missingId;
      }

      id = R.id.summary_video_path;
      TextView summaryVideoPath = ViewBindings.findChildViewById(rootView, id);
      if (summaryVideoPath == null) {
        break missingId;
      }

      id = R.id.summary_video_quality;
      TextView summaryVideoQuality = ViewBindings.findChildViewById(rootView, id);
      if (summaryVideoQuality == null) {
        break missingId;
      }

      id = R.id.summary_video_ratio;
      TextView summaryVideoRatio = ViewBindings.findChildViewById(rootView, id);
      if (summaryVideoRatio == null) {
        break missingId;
      }

      id = R.id.switch_app_lock;
      SwitchCompat switchAppLock = ViewBindings.findChildViewById(rootView, id);
      if (switchAppLock == null) {
        break missingId;
      }

      id = R.id.switch_biometric;
      SwitchCompat switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.switch_show_notification;
      SwitchCompat switchShowNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchShowNotification == null) {
        break missingId;
      }

      id = R.id.switch_silent_record;
      SwitchCompat switchSilentRecord = ViewBindings.findChildViewById(rootView, id);
      if (switchSilentRecord == null) {
        break missingId;
      }

      id = R.id.title_biometric;
      TextView titleBiometric = ViewBindings.findChildViewById(rootView, id);
      if (titleBiometric == null) {
        break missingId;
      }

      // The resource ID is title_change_pass while the field is titleChangePassword, so a failure
      // here reports the ID's name, not the field's.
      id = R.id.title_change_pass;
      TextView titleChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (titleChangePassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, because the toolbar's root is only handed on to ToolbarBinding.bind
      // rather than kept as a field of its own.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs as soon as the toolbar root is found, before the video_camera lookup and the ones
      // after it; the resulting binding is what the constructor receives.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.video_camera;
      LinearLayoutCompat videoCamera = ViewBindings.findChildViewById(rootView, id);
      if (videoCamera == null) {
        break missingId;
      }

      id = R.id.video_path;
      LinearLayoutCompat videoPath = ViewBindings.findChildViewById(rootView, id);
      if (videoPath == null) {
        break missingId;
      }

      id = R.id.video_preview_size;
      LinearLayoutCompat videoPreviewSize = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewSize == null) {
        break missingId;
      }

      id = R.id.video_quality;
      LinearLayoutCompat videoQuality = ViewBindings.findChildViewById(rootView, id);
      if (videoQuality == null) {
        break missingId;
      }

      id = R.id.video_ratio;
      LinearLayoutCompat videoRatio = ViewBindings.findChildViewById(rootView, id);
      if (videoRatio == null) {
        break missingId;
      }

      id = R.id.view_loading_ad;
      ConstraintLayout viewLoadingAd = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingAd == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new SettingBinding((ConstraintLayout) rootView, appDisguise, appLock, btnBiometric,
          changeIconApp, changePassword, faqSetting, feedback, iconApp, layoutAds, recordDuration,
          removeAds, security, settingSummaryBiometric, shimmerFrameLayoutTest, showNotification,
          silentRecord, summaryPreviewSize, summaryRecordDuration, summaryVideoCamera,
          summaryVideoPath, summaryVideoQuality, summaryVideoRatio, switchAppLock, switchBiometric,
          switchShowNotification, switchSilentRecord, titleBiometric, titleChangePassword,
          binding_toolbar, videoCamera, videoPath, videoPreviewSize, videoQuality, videoRatio,
          viewLoadingAd);
    }
    // Converts the failing integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that removes or renames any required ID fails here at bind time, not at a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
