/*
 * Re-exports selected R ids of the app under grouped names, so player and ad code can reach
 * layouts, view ids, icons, strings and a dialog style through one class. Each field holds the
 * value of the R entry it is initialised from. AppLayouts and AppIds keep the resource names,
 * while Drawable, Strings and Style rename them, for example volumeIcon for ic_volume.
 */
package res;

import com.camera.recorder.hdvideorecord.R;

/**
 * The player module's names for the app's resources. Each member is the id of the matching R entry.
 */
public final class AppResources {
  /**
   * Only the nested classes carry values; the private constructor keeps this holder from being
   * instantiated.
   */
  private AppResources() {
  }

  /**
   * Layout ids under their resource names, so a lookup here matches the file name in res/layout.
   */
  public static final class AppLayouts {
    public static final int player_layout = R.layout.player_layout;
    public static final int native_ad_compact = R.layout.native_ad_compact;
    public static final int native_ad_large = R.layout.native_ad_large;
    public static final int list_item = R.layout.list_item;
  }

  /**
   * View ids under their resource names: the ad_ ids for the native-ad views and the rest for the
   * screen's bars, panels, buttons and loading views.
   */
  public static final class AppIds {
    public static final int ad_advertiser = R.id.ad_advertiser;
    public static final int ad_body = R.id.ad_body;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_headline = R.id.ad_headline;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_media = R.id.ad_media;
    public static final int ad_stars = R.id.ad_stars;
    public static final int artwork_frame = R.id.artwork_frame;
    public static final int back_button = R.id.back_button;
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int bottom_container = R.id.bottom_container;
    public static final int cast_button = R.id.cast_button;
    public static final int close_button = R.id.close_button;
    public static final int compact_ad = R.id.compact_ad;
    public static final int controls_group = R.id.controls_group;
    public static final int controls_layout = R.id.controls_layout;
    public static final int cover_frame = R.id.cover_frame;
    public static final int duration_text = R.id.duration_text;
    public static final int favorite_button = R.id.favorite_button;
    public static final int forward_button = R.id.forward_button;
    public static final int info_bar = R.id.info_bar;
    public static final int label_text = R.id.label_text;
    public static final int large_ad = R.id.large_ad;
    public static final int left_panel = R.id.left_panel;
    public static final int loading_layout = R.id.loading_layout;
    public static final int more_button = R.id.more_button;
    public static final int play_button = R.id.play_button;
    public static final int progress_bar = R.id.progress_bar;
    public static final int rating_container = R.id.rating_container;
    public static final int repeat_button = R.id.repeat_button;
    public static final int right_panel = R.id.right_panel;
    public static final int seek_bar = R.id.seek_bar;
    public static final int settings_button = R.id.settings_button;
    public static final int shimmer_subtitle = R.id.shimmer_subtitle;
    public static final int shimmer_title = R.id.shimmer_title;
    public static final int shuffle_button = R.id.shuffle_button;
    public static final int skip_next_button = R.id.skip_next_button;
    public static final int surface_view = R.id.surface_view;
    public static final int text_container = R.id.text_container;
    public static final int thumbnail_frame = R.id.thumbnail_frame;
    public static final int thumbnail_view = R.id.thumbnail_view;
    public static final int title_text = R.id.title_text;
    public static final int top_bar = R.id.top_bar;
  }

  /**
   * Icons come in pairs of volume and mute, lock and unlock, and play and pause, each renamed from
   * its ic_ resource.
   */
  public static final class Drawable {
    public static final int volumeIcon = R.drawable.ic_volume;
    public static final int volumeMuteIcon = R.drawable.ic_volume_mute;
    public static final int lockIcon = R.drawable.ic_lock;
    public static final int unlockIcon = R.drawable.ic_unlock;
    public static final int playIcon = R.drawable.ic_play;
    public static final int pauseIcon = R.drawable.ic_pause;
  }

  /**
   * String ids renamed to camelCase from their snake_case resource names.
   */
  public static final class Strings {
    public static final int errorGeneric = R.string.error_generic;
    public static final int errorNetwork = R.string.error_network;
    public static final int errorTitle = R.string.error_title;
    public static final int ok = R.string.ok;
  }

  public static final class Style {
    public static final int alertDialogCustom = R.style.AppCompatAlertDialogStyle;
  }
}
