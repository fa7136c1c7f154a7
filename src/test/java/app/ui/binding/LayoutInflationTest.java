/*
 * Runs under Robolectric with the app's real resources, so inflation exercises the same layout XML
 * as on a device. The first test only needs each inflate call to return, because bind throws on a
 * missing id and a cast throws on a view of another class. The second test covers layouts inflated
 * without a binding by looking each listed id up and checking the view's class. Both tests share
 * one themed inflater.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.viewbinding.ListItemBinding;
import com.camera.recorder.hdvideorecord.R;
import databinding.ActivityMainBinding;
import databinding.ActivityMediaPlayerBinding;
import databinding.ActivityPremiumBinding;
import databinding.ActivitySplashBinding;
import viewbinding.SpeedDialogBinding;
import viewbinding.VolumeDialogBinding;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates each layout through its binding, which looks up every id with the class it casts to,
 * and each layout that the code inflates itself, checking the ids and classes it looks up.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
  /**
   * Wrapping the application in AppTheme gives inflation a theme to resolve theme attributes and
   * widget styles from.
   */
  private final LayoutInflater inflater = LayoutInflater.from(
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

  @Test
  public void everyBindingInflatesItsLayout() {
    // Every inflate runs while the array is built, so a failing layout throws before the loop and
    // the stack trace names that binding.
    ViewBinding[] bindings = {
        ActivityMainBinding.inflate(inflater), ActivitySplashBinding.inflate(inflater),
        ActivityMediaPlayerBinding.inflate(inflater), ActivityPremiumBinding.inflate(inflater),
        VolumeDialogBinding.inflate(inflater), SpeedDialogBinding.inflate(inflater),
        BiometricSetupDialogBinding.inflate(inflater, null, false),
        DialogChangeIconBinding.inflate(inflater, null, false),
        StoragePermissionDialogBinding.inflate(inflater), DialogLimitedTimeBinding.inflate(inflater),
        DialogOfferVipRecordBinding.inflate(inflater), HomeBinding.inflate(inflater),
        ItemVipPlanBinding.inflate(inflater), KeypadRow0ViewBinding.inflate(inflater),
        KeypadRow1ViewBinding.inflate(inflater), KeypadRow2ViewBinding.inflate(inflater),
        LayoutNativeAdShimmerBinding.inflate(inflater), LayoutPreviewBinding.inflate(inflater),
        PremiumPlansBinding.inflate(inflater), PremiumV2Binding.inflate(inflater),
        PremiumVipBinding.inflate(inflater), RecordVideoBinding.inflate(inflater),
        ScheduleBinding.inflate(inflater), ToolbarBinding.inflate(inflater),
        ListItemBinding.inflate(inflater),
        DialogConfirmBinding.inflate(inflater), FragmentExitAppBinding.inflate(inflater),
        FragmentFaqBinding.inflate(inflater), GrantPermissionsBinding.inflate(inflater),
        ChangeAppIconBinding.inflate(inflater), DialogChangingIconBinding.inflate(inflater, null, false),
        LayoutNativeAdFullWidthShimmerBinding.inflate(inflater), app.viewbinding.NativeAdCompactBinding.inflate(inflater),
        app.viewbinding.NativeAdLargeBinding.inflate(inflater), app.viewbinding.PlayerLayoutBinding.inflate(inflater),
        PassCodeBinding.inflate(inflater), SettingBinding.inflate(inflater),
    };
    // Construction already checked the views; reading getRoot touches each binding once more.
    for (ViewBinding binding : bindings) {
      assertNotNull(binding.getRoot());
    }
  }

  @Test
  public void directlyInflatedLayoutsHoldTheViewsTheCodeLooksUp() {
    // Each row is a layout id followed by pairs of view id and expected class. For example, the
    // item_fake_icon row expects R.id.icon to be an ImageFilterView and R.id.layout_select to be a
    // FrameLayout.
    Object[][] table = {
        {R.layout.fragment_studio, R.id.rv_video, RecyclerView.class, R.id.ad_view, com.google.android.gms.ads.nativead.NativeAdView.class,
            R.id.shimmer_frame_layout_test, com.facebook.shimmer.ShimmerFrameLayout.class, R.id.layout_ads, androidx.constraintlayout.widget.ConstraintLayout.class,
            R.id.progress_bar, ProgressBar.class, R.id.text_no_video, android.widget.LinearLayout.class, R.id.toolbar, androidx.appcompat.widget.Toolbar.class},
        {R.layout.fragment_pass_code, R.id.toolbar, androidx.appcompat.widget.Toolbar.class, R.id.btn_7, android.widget.Button.class, R.id.btn_0, android.widget.Button.class,
            R.id.btn_9, android.widget.Button.class, R.id.btn_del, ImageView.class, R.id.ad_view, com.google.android.gms.ads.nativead.NativeAdView.class},
        {R.layout.fragment_setting, R.id.ad_view, com.google.android.gms.ads.nativead.NativeAdView.class, R.id.icon_app, ImageView.class},
        {R.layout.item_category_ads, R.id.ad_view, com.google.android.gms.ads.nativead.NativeAdView.class, R.id.categoryTitle, TextView.class},
        {R.layout.item_video_ad, R.id.ad_view, com.google.android.gms.ads.nativead.NativeAdView.class},
        {R.layout.layout_native_ad_full_width, R.id.ad_headline, TextView.class, R.id.ad_body, TextView.class, R.id.ad_call_to_action, android.widget.Button.class,
            R.id.ad_icon, ImageView.class, R.id.ad_stars, android.widget.RatingBar.class, R.id.ad_advertiser, TextView.class, R.id.ad_media, com.google.android.gms.ads.nativead.MediaView.class},
        {R.layout.item_video, R.id.item_video, View.class, R.id.video_thumbnail, ImageView.class,
            R.id.video_title, TextView.class, R.id.video_duration, TextView.class,
            R.id.video_selected, CheckBox.class, R.id.video_created_at, TextView.class,
            R.id.video_size, TextView.class, R.id.video_new, TextView.class, R.id.btn_more,
            View.class},
        {R.layout.item_video_header, R.id.text_header, TextView.class, R.id.item_video, View.class,
            R.id.video_thumbnail, ImageView.class, R.id.video_selected, CheckBox.class},
        {R.layout.item_video_quality, R.id.radio, RadioButton.class, R.id.text, TextView.class,
            R.id.iconVip, ImageView.class},
        {R.layout.item_category, R.id.categoryTitle, TextView.class, R.id.recyclerViewIcons,
            RecyclerView.class},
        {R.layout.item_fake_icon, R.id.icon, ImageFilterView.class, R.id.layout_select,
            FrameLayout.class},
        {R.layout.custom_progress_dialog, R.id.text_message, TextView.class, R.id.progress_bar,
            ProgressBar.class},
    };
    for (Object[] row : table) {
      // Inflating with a null root gives the root element no LayoutParams, which does not affect
      // the id and class checks.
      View root = inflater.inflate((Integer) row[0], null);
      // Stepping by two from index 1 reads each id at i and its class at i + 1, so every row needs
      // an even number of entries after the layout id.
      for (int i = 1; i < row.length; i += 2) {
        View view = root.findViewById((Integer) row[i]);
        // isInstance is false for null, so an id absent from the layout fails the same way as a
        // wrong class, and the message names the id.
        assertTrue(root.getResources().getResourceName((Integer) row[i]),
            ((Class<?>) row[i + 1]).isInstance(view));
      }
    }
  }
}
