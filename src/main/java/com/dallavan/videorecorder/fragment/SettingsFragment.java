/*
 * Shows and edits the recorder settings: each row's click goes through onClick to a dialog, a
 * switch toggle or a replacement fragment. The choice is then written to RecorderPreferences or
 * the default SharedPreferences and echoed into a summary TextView. initViews binds the views and
 * fills most summaries from stored values, and onResume rebuilds the duration summary and ad
 * visibility. PasswordFragment reports back through onPasswordSet and onPasswordDisabled. Quality
 * depends on camera and aspect ratio: changing either drops a stored 2K or 4K choice to HD when
 * the helper no longer lists it. The shared dialog field holds whichever AlertDialog was shown
 * last, so the duration buttons and onResume can dismiss it.
 */
package com.dallavan.videorecorder.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.biometrics.BiometricManager;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dallavan.core.PermissionUtils;
import com.dallavan.gpuvideo.player.AspectRatio;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.activity.MainActivity;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.adapter.QualityAdapter;
import com.dallavan.videorecorder.utils.AdHelper;
import com.dallavan.videorecorder.utils.AnalyticsHelper;
import com.dallavan.videorecorder.utils.AppConstants;
import com.dallavan.videorecorder.utils.AppIconPrefs;
import com.dallavan.videorecorder.utils.BiometricHelper;
import com.dallavan.videorecorder.utils.StorageUtils;
import com.dallavan.videorecorder.utils.VideoQuality;
import com.dallavan.videorecorder.utils.VideoResolutionHelper;
import com.camera.recorder.hdvideorecord.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import dialog.BiometricSetupDialogFragment;

import app.settings.RecorderPreferences;

public class SettingsFragment extends ToolbarFragment implements View.OnClickListener,
        PasswordFragment.PasswordListener {
    /**
     * Request code for the folder picker started by openVideoPathPicker; onActivityResult acts
     * only on results carrying this code with RESULT_OK.
     */
    public static final int VIDEO_PATH_REQUEST_CODE = 11;

    private TextView cameraSummary;
    private TextView previewSizeSummary;
    private TextView qualitySummary;

    private TextView durationSummary;
    private TextView pathSummary;
    private TextView ratioSummary;
    private SwitchCompat notificationSwitch;
    private SwitchCompat silentSwitch;
    private ImageView appIcon;
    /**
     * The last AlertDialog created by any show...Dialog method; each new dialog overwrites it, and
     * onDurationConfirmed, onDurationCancelled and onResume dismiss through it.
     */
    private AlertDialog dialog;
    private View removeAdsView;
    private ConstraintLayout loadingAdLayout;
    private SwitchCompat appLockSwitch;
    private SwitchCompat biometricSwitch;
    private View changePasswordView;
    private View biometricButton;
    private TextView changePasswordTitle;
    private TextView biometricTitle;
    private TextView biometricSummary;
    /**
     * Default shared preferences, loaded in onCreate; they hold the show_notification,
     * enable_app_lock, enable_biometric, remove_ad_start_time and uri_tree keys used here.
     */
    private SharedPreferences prefs;
    /**
     * Kept after showBiometricDialog so onResume can dismiss it when app lock is on.
     */
    private DialogFragment biometricDialog;
    /**
     * The two high qualities that need a support check: passed as the candidate list to
     * VideoResolutionHelper and used to decide whether a stored quality must fall back to HD.
     */
    private final List<VideoQuality> qualityOptions = Arrays.asList(VideoQuality.QHD_2K, VideoQuality.UHD_4K);

    /**
     * Replaces whatever is in main_layout and adds the change to the back stack, so Back returns
     * to these settings.
     */
    private void replaceFragment(Fragment fragment) {
        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, fragment).addToBackStack(null).commit();
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * After a camera change, falls back to HD when the stored quality is 2K or 4K and not in the
     * list returned for the new camera id. It returns without touching the preference if the
     * fragment or its view is not ready.
     */
    private void updateQualityForCamera(int cameraId) {
        if (!isAdded()) return;
        View view = getView();
        if (view == null || !view.isAttachedToWindow()) return;

        Context context = getContext();
        if (context == null) return;

        VideoQuality currentQuality = VideoQuality.fromCode(RecorderPreferences.getVideoQuality(context));
        List<VideoQuality> updatedQuality = VideoResolutionHelper.getSupportedQualities(context,
                RecorderPreferences.getVideoAspectValue(context), cameraId, qualityOptions);
        // Only 2K and 4K are checked; FHD, HD and SD are never changed here. Example: stored
        // UHD_4K, and the list for the new camera holds only QHD_2K, so HD is saved and the
        // summary shows the medium label.
        if (qualityOptions.contains(currentQuality) && !updatedQuality.contains(currentQuality)) {
            saveQuality(VideoQuality.HD);
            qualitySummary.setText(R.string.quality_medium);
        }
    }

    /**
     * Same fallback as updateQualityForCamera, but checks the newly chosen aspect ratio, passed in
     * directly, and gives -1 as the camera id instead of a specific one.
     */
    private void checkQualityForRatio(AspectRatio aspectRatio) {
        if (!isAdded()) return;
        View view = getView();
        if (view == null || !view.isAttachedToWindow()) return;

        Context context = getContext();
        if (context == null) return;

        VideoQuality currentQuality = VideoQuality.fromCode(RecorderPreferences.getVideoQuality(context));
        List<VideoQuality> updatedQuality = VideoResolutionHelper.getSupportedQualities(context,
                aspectRatio.getRatio(), -1, qualityOptions);
        if (qualityOptions.contains(currentQuality) && !updatedQuality.contains(currentQuality)) {
            saveQuality(VideoQuality.HD);
            qualitySummary.setText(R.string.quality_medium);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once here because initViews, the click handlers and onResume all read and write
        // through this field.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    protected void initToolbar() {
        setToolbarTitle(R.string.setting);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(View view) {
        cameraSummary = view.findViewById(R.id.summary_video_camera);
        previewSizeSummary = view.findViewById(R.id.summary_preview_size);
        qualitySummary = view.findViewById(R.id.summary_video_quality);

        durationSummary = view.findViewById(R.id.summary_record_duration);
        pathSummary = view.findViewById(R.id.summary_video_path);
        ratioSummary = view.findViewById(R.id.summary_video_ratio);
        notificationSwitch = view.findViewById(R.id.switch_show_notification);
        silentSwitch = view.findViewById(R.id.switch_silent_record);
        appIcon = view.findViewById(R.id.icon_app);
        loadingAdLayout = view.findViewById(R.id.view_loading_ad);
        appLockSwitch = view.findViewById(R.id.switch_app_lock);
        biometricSwitch = view.findViewById(R.id.switch_biometric);
        changePasswordView = view.findViewById(R.id.change_password);
        biometricButton = view.findViewById(R.id.btn_biometric);
        changePasswordTitle = view.findViewById(R.id.title_change_pass);
        biometricTitle = view.findViewById(R.id.title_biometric);
        biometricSummary = view.findViewById(R.id.setting_summary_biometric);

        // adView, shimmerLayout and adsLayout are not declared in this class, so they are
        // inherited; they are bound here before the native ad load that uses them.
        adView = view.findViewById(R.id.ad_view);
        shimmerLayout = view.findViewById(R.id.shimmer_frame_layout_test);
        adsLayout = view.findViewById(R.id.layout_ads);

        if (getActivity() != null) {
            AdHelper.loadNativeAd(getActivity(), adsLayout, getString(R.string.native_settings_id), shimmerLayout, adView, true);
        }
        // Clicks land on the row views, not on the switches inside them, so onClick flips each
        // switch itself before saving.
        view.findViewById(R.id.video_camera).setOnClickListener(this);
        view.findViewById(R.id.video_preview_size).setOnClickListener(this);
        view.findViewById(R.id.video_quality).setOnClickListener(this);
        view.findViewById(R.id.record_duration).setOnClickListener(this);
        view.findViewById(R.id.video_path).setOnClickListener(this);
        view.findViewById(R.id.show_notification).setOnClickListener(this);
        view.findViewById(R.id.feedback).setOnClickListener(this);
        view.findViewById(R.id.silent_record).setOnClickListener(this);
        view.findViewById(R.id.video_ratio).setOnClickListener(this);
        view.findViewById(R.id.app_lock).setOnClickListener(this);
        view.findViewById(R.id.btn_biometric).setOnClickListener(this);
        view.findViewById(R.id.change_password).setOnClickListener(this);
        view.findViewById(R.id.change_icon_app).setOnClickListener(this);
        view.findViewById(R.id.faq_setting).setOnClickListener(this);

        removeAdsView = view.findViewById(R.id.remove_ads);
        removeAdsView.setOnClickListener(this);
        // The ad-free reward lasts five minutes from its start time
        MyApplication.firstLaunchDone = (System.currentTimeMillis() - prefs.getLong("remove_ad_start_time", 0L)) <= 300000L;
        // Hides the remove-ads row for premium users or while the reward window is open.
        // firstLaunchDone is static on MyApplication and is also read by showRewardedAd and
        // refreshAdsVisibility. Example: a reward started two minutes ago gives 120000 ≤ 300000,
        // so the flag is true and the row is hidden.
        if (MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) {
            removeAdsView.setVisibility(View.GONE);
        }

        if (getContext() != null) {
            // When BiometricHelper reports biometrics unusable, the biometric row is hidden
            // entirely; updateAppLockViews only enables or greys it.
            boolean isUseBiometric = BiometricHelper.INSTANCE.isBiometricUsable(getContext());
            if (!isUseBiometric) {
                biometricButton.setVisibility(View.GONE);
            }
        }

        // Fills the camera, preview size, quality and lock rows from stored values; the duration
        // summary is filled in onResume instead.
        updateCameraSummary();
        updatePreviewSizeSummary();
        updateQualitySummary();
        updateAppLockViews();

        // Notification display defaults to off when the key was never written.
        notificationSwitch.setChecked(prefs.getBoolean("show_notification", false));
        silentSwitch.setChecked(RecorderPreferences.isSilentRecord(getActivity()));

        pathSummary.setText(RecorderPreferences.getStorePath(getActivity()));
        appIcon.setImageResource(AppIconPrefs.INSTANCE.getIconResId(getActivity()));

        // Compares floats exactly against the same expressions that onRatioSelected saves; any
        // other stored value is labelled 1:1.
        float ratio = RecorderPreferences.getVideoAspect(getContext());
        if (ratio == 4f / 3) {
            ratioSummary.setText("4:3");
        } else if (ratio == 16f / 9) {
            ratioSummary.setText("16:9");
        } else {
            ratioSummary.setText("1:1");
        }

        AnalyticsHelper.logSettingScreenShown();
    }

    /**
     * Mirrors the stored lock flag. When it is on, the change-password and biometric rows are
     * enabled with normal colours; when it is off, they are disabled and greyed. The biometric
     * switch shows its own flag either way.
     */
    private void updateAppLockViews() {
        boolean isAppLock = prefs.getBoolean("enable_app_lock", false);
        appLockSwitch.setChecked(isAppLock);
        changePasswordView.setEnabled(isAppLock);
        biometricButton.setEnabled(isAppLock);
        if (isAppLock) {
            changePasswordTitle.setTextColor(getResources().getColor(R.color.colorSettingTitle));
            biometricTitle.setTextColor(getResources().getColor(R.color.colorSettingTitle));
            biometricSummary.setTextColor(getResources().getColor(R.color.colorSettingSummary));
        } else {
            changePasswordTitle.setTextColor(getResources().getColor(R.color.colorSettingDisable));
            biometricTitle.setTextColor(getResources().getColor(R.color.colorSettingDisable));
            biometricSummary.setTextColor(getResources().getColor(R.color.colorSettingDisable));
        }

        boolean isBiometric = prefs.getBoolean("enable_biometric", false);
        biometricSwitch.setChecked(isBiometric);
    }

    /**
     * Any id other than CAMERA_FACING_BACK (0) is labelled as the front camera.
     */
    private void updateCameraSummary() {
        if (RecorderPreferences.getCameraId(getActivity()) == Camera.CameraInfo.CAMERA_FACING_BACK)
            cameraSummary.setText(R.string.back_camera);
        else
            cameraSummary.setText(R.string.front_camera);
    }

    /**
     * 0, 1 and 2 match the rows of entries_list_preview_size, because onPreviewSizeSelected stores
     * the tapped row index. Any other value leaves the summary text as inflated.
     */
    private void updatePreviewSizeSummary() {
        int preview = RecorderPreferences.getPreviewSize(getActivity());
        switch (preview) {
            case 0:
                previewSizeSummary.setText(R.string.video_preview_size_small);
                break;
            case 1:
                previewSizeSummary.setText(R.string.video_preview_size_medium);
                break;
            case 2:
                previewSizeSummary.setText(R.string.video_preview_size_large);
                break;
        }
    }

    /**
     * Maps each quality code to its label, using the same mapping as onQualitySelected.
     */
    private void updateQualitySummary() {
        VideoQuality quality = VideoQuality.fromCode(RecorderPreferences.getVideoQuality(getActivity()));
        switch (quality) {
            case FHD:
                qualitySummary.setText(R.string.quality_high);
                break;
            case HD:
                qualitySummary.setText(R.string.quality_medium);
                break;
            case SD:
                qualitySummary.setText(R.string.quality_low);
                break;
            case QHD_2K:
                qualitySummary.setText(R.string.qhd_1440p);
                break;
            case UHD_4K:
                qualitySummary.setText(R.string.uhd_2160p);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_camera:
                showCameraDialog();
                break;
            case R.id.video_preview_size:
                showPreviewSizeDialog();
                break;
            case R.id.video_quality:
                showQualityDialog();
                break;
            case R.id.record_duration:
                showDurationDialog();
                break;
            case R.id.video_path:
                // The folder picker opens only below Android 11 (API 30); on newer releases this
                // row does nothing when tapped.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    openVideoPathPicker();
                }
                break;
            case R.id.video_ratio:
                showRatioDialog();
                break;
            case R.id.feedback:
                PermissionUtils.sendFeedbackEmail(requireContext(), getString(R.string.app_name), "support@studio.example");
                break;
            // Flips the switch by hand, because the click landed on the row, then saves the new
            // state under show_notification.
            case R.id.show_notification: {
                boolean isNoti = !notificationSwitch.isChecked();
                notificationSwitch.setChecked(isNoti);
                prefs.edit().putBoolean("show_notification", isNoti).apply();
            }
            break;
            // Same flip-and-save pattern as notifications, but stored through RecorderPreferences
            // and logged with the new state.
            case R.id.silent_record: {
                boolean isSilent = !silentSwitch.isChecked();
                silentSwitch.setChecked(isSilent);
                RecorderPreferences.setSilentRecord(getActivity(), isSilent);
                AnalyticsHelper.logAudioConfig(isSilent);
            }
            break;
            case R.id.app_lock:
                // Chooses the PasswordFragment action from the stored lock flag. This fragment is
                // passed as the listener, so the outcome returns through onPasswordSet or
                // onPasswordDisabled.
                if (prefs.getBoolean("enable_app_lock", false)) {
                    replaceFragment(PasswordFragment.newInstance("action_disable_pass", this));
                } else {
                    replaceFragment(PasswordFragment.newInstance("action_set_password", this));
                }
                break;
            case R.id.change_password:
                replaceFragment(PasswordFragment.newInstance("action_set_password", this));
                break;
            case R.id.change_icon_app:
                replaceFragment(new ChangeIconAppFragment());
                openPremium();
                break;
            case R.id.faq_setting:
                replaceFragment(new FaqFragment());
                openPremium();
                break;
            case R.id.remove_ads:
                showRewardedAd();
                break;
            case R.id.btn_biometric:
                toggleBiometric();
                break;
        }
    }

    /**
     * The row index and the camera id are the same number in both directions: the stored id picks
     * the checked row, and onCameraSelected saves the tapped index as the id.
     */
    private void showCameraDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.use_camera);
        int currentCamera = RecorderPreferences.getCameraId(getActivity());
        builder.setSingleChoiceItems(R.array.entries_list_camera, currentCamera,
                (dialog, which) -> onCameraSelected(dialog, which));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * As with the camera dialog, the stored preview size is the checked row index, and
     * onPreviewSizeSelected saves the tapped index.
     */
    private void showPreviewSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.video_preview_size);
        int currentSize = RecorderPreferences.getPreviewSize(getActivity());
        builder.setSingleChoiceItems(R.array.entries_list_preview_size, currentSize,
                (dialog, which) -> onPreviewSizeSelected(dialog, which));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a list whose rows run 4K, then 2K (each only if the helper returned it), then FHD, HD
     * and SD, which are always present. qualityLabels and qualityValues stay parallel, so row i's
     * label and value share an index. Example: the helper returns [QHD_2K] and HD is stored,
     * giving rows 2K, FHD, HD, SD with index 2 checked.
     */
    private void showQualityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.title_select_video_quality);

        // Returns before showing anything when the fragment has no context.
        Context context = getContext();
        if (context == null) return;

        List<VideoQuality> supportedQualities =
                VideoResolutionHelper.getSupportedQualities(
                        context,
                        RecorderPreferences.getVideoAspectValue(context),
                        -1,
                        qualityOptions
                );

        List<String> qualityLabels = new ArrayList<>();
        List<VideoQuality> qualityValues = new ArrayList<>();

        // Two separate passes put 4K ahead of 2K whatever order the helper returns them in.
        for (VideoQuality quality : supportedQualities) {
            if (quality == VideoQuality.UHD_4K) {
                qualityLabels.add(getString(R.string.uhd_2160p));
                qualityValues.add(quality);
            }
        }

        for (VideoQuality quality : supportedQualities) {
            if (quality == VideoQuality.QHD_2K) {
                qualityLabels.add(getString(R.string.qhd_1440p));
                qualityValues.add(quality);
            }
        }

        qualityLabels.add(getString(R.string.quality_high));
        qualityValues.add(VideoQuality.FHD);

        qualityLabels.add(getString(R.string.quality_medium));
        qualityValues.add(VideoQuality.HD);

        qualityLabels.add(getString(R.string.quality_low));
        qualityValues.add(VideoQuality.SD);

        // A stored quality missing from the rows, such as 4K no longer supported, gives -1 and
        // falls back to checking the first row.
        int selectedIndex = qualityValues.indexOf(VideoQuality.fromCode(RecorderPreferences.getVideoQuality(getActivity())));
        if (selectedIndex < 0) selectedIndex = 0;

        String[] items = qualityLabels.toArray(new String[0]);

        QualityAdapter adapter = new QualityAdapter(
                context,
                qualityValues,
                qualityLabels,
                selectedIndex
        );

        // The click handler gets the same qualityValues list, so the tapped row index maps
        // straight to a quality.
        builder.setAdapter(adapter,
                (dialog, which) -> onQualitySelected(qualityValues, adapter, dialog, which));
        builder.setNegativeButton(R.string.dialog_cancel, null);

        dialog = builder.create();
        dialog.show();
    }

    private void showRatioDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.video_ratio);

        float ratio = RecorderPreferences.getVideoAspect(getContext());
        int selectedIndex;
        // entries_list_video_ratio holds 4:3 and 16:9, the two ratios onRatioSelected saves. Index 2
        // checks no row.
        if (ratio == 4f / 3) selectedIndex = 0;
        else if (ratio == 16f / 9) selectedIndex = 1;
        else selectedIndex = 2;

        builder.setSingleChoiceItems(R.array.entries_list_video_ratio, selectedIndex,
                (dialog, which) -> onRatioSelected(dialog, which));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Does nothing while the reward window is open; otherwise it shows the remove-ads dialog,
     * whose button leads to onRemoveAdsClick.
     */
    private void showRewardedAd() {
        if (MyApplication.firstLaunchDone) return;
        PermissionUtils.showRemoveAdsDialog(getActivity(), 5L, view -> onRemoveAdsClick(view));
    }

    /**
     * On Android 11 and later, asks Settings to enroll a strong biometric; older releases open the
     * general security settings. onBiometricResult falls back to the main Settings screen if this
     * intent cannot start.
     */
    private static Intent createBiometricIntent() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            intent.putExtra(
                    Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
            );
        } else {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
        return intent;
    }

    /**
     * The camera id is saved before updateQualityForCamera runs. This order matters because a
     * fallback goes through saveQuality, which reads the stored camera id for its profile lookup.
     */
    private void onCameraSelected(DialogInterface dialog, int which) {
        RecorderPreferences.setCameraId(getActivity(), which);
        if (which == Camera.CameraInfo.CAMERA_FACING_BACK)
            cameraSummary.setText(R.string.back_camera);
        else
            cameraSummary.setText(R.string.front_camera);
        updateQualityForCamera(which);
        dialog.dismiss();
        AnalyticsHelper.logCameraSelected(which == Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Stores the tapped row index as the preview size and sets the label that
     * updatePreviewSizeSummary would give for that index.
     */
    private void onPreviewSizeSelected(DialogInterface dialog, int which) {
        RecorderPreferences.setPreviewSize(getActivity(), which);
        switch (which) {
            case 0:
                previewSizeSummary.setText(R.string.video_preview_size_small);
                break;
            case 1:
                previewSizeSummary.setText(R.string.video_preview_size_medium);
                break;
            case 2:
                previewSizeSummary.setText(R.string.video_preview_size_large);
                break;
        }
        dialog.dismiss();
        AnalyticsHelper.logPreviewTypeSelected(which);
    }

    private void onQualitySelected(List<VideoQuality> qualityValues,
                                   QualityAdapter adapter,
                                   DialogInterface dialog,
                                   int which) {
        VideoQuality selected = qualityValues.get(which);

        // 2K and 4K are reserved for premium users
        if (selected != VideoQuality.QHD_2K && selected != VideoQuality.UHD_4K || MyApplication.isPremiumUnlocked()) {
            // Moves the adapter's checked row to the tap before the choice is saved.
            adapter.setSelectedIndex(which);
        } else {
            dialog.dismiss();
            onPremiumRequired();
            return;
        }

        // Saves the quality together with its frame height.
        saveQuality(selected);

        if (selected == VideoQuality.FHD) {
            qualitySummary.setText(R.string.quality_high);
        } else if (selected == VideoQuality.HD) {
            qualitySummary.setText(R.string.quality_medium);
        } else if (selected == VideoQuality.SD) {
            qualitySummary.setText(R.string.quality_low);
        } else if (selected == VideoQuality.QHD_2K) {
            qualitySummary.setText(R.string.qhd_1440p);
        } else if (selected == VideoQuality.UHD_4K) {
            qualitySummary.setText(R.string.uhd_2160p);
        }

        AnalyticsHelper.logVideoQuality(selected);

        dialog.dismiss();
    }

    /**
     * Saves the quality, and the frame height of the camera's profile for it, which caps the size
     * a recording takes from the camera. Without such a profile QHD takes the 1440 of its name, and
     * the other heights stay as they were.
     */
    private void saveQuality(VideoQuality quality) {
        RecorderPreferences.setVideoQuality(getActivity(), quality.getCode());
        int cameraId = RecorderPreferences.getCameraId(getActivity());
        // The quality code is passed as the CamcorderProfile quality for the stored camera.
        // Example: FHD on a camera without that profile saves the code but leaves the stored
        // height unchanged.
        if (CamcorderProfile.hasProfile(cameraId, quality.getCode())) {
            RecorderPreferences.setVideoHeight(getActivity(), CamcorderProfile.get(cameraId, quality.getCode()).videoFrameHeight);
        } else if (quality == VideoQuality.QHD_2K) {
            RecorderPreferences.setVideoHeight(getActivity(), 1440);
        }
    }

    /**
     * Any row other than 0 is treated as 16:9. The ratio is saved first, then handed to
     * checkQualityForRatio as an AspectRatio, which may drop 2K or 4K to HD.
     */
    private void onRatioSelected(DialogInterface dialog, int which) {
        AspectRatio aspectRatio;
        if (which == 0) {
            RecorderPreferences.setVideoAspect(getContext(), 4f / 3);
            ratioSummary.setText("4:3");
            aspectRatio = AspectRatio.RATIO_4_3;
        } else {
            RecorderPreferences.setVideoAspect(getContext(), 16f / 9);
            ratioSummary.setText("16:9");
            aspectRatio = AspectRatio.RATIO_16_9;
        }

        checkQualityForRatio(aspectRatio);

        dialog.dismiss();
        AnalyticsHelper.logVideoRatio(which);
    }

    /**
     * Casts the host activity to MainActivity and asks it to show the rewarded ad.
     */
    private void onRemoveAdsClick(View view) {
        ((MainActivity) getActivity()).showRewardAd();
    }

    /**
     * Callback given to BiometricSetupDialogFragment. When the value is true, it opens enrollment,
     * or the main Settings screen if starting that throws. It returns null where the Kotlin
     * function type expects Unit.
     */
    private Unit onBiometricResult(Boolean shouldNavigate) {
        if (shouldNavigate) {
            Intent intent = createBiometricIntent();
            try {
                startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        }
        return null;
    }

    /**
     * Seek bar progress runs 0 to 120 and maps to 1 to 121 minutes, with 121 meaning unlimited and
     * stored as -1. Otherwise the value is stored in seconds. Example: progress 29 gives 30
     * minutes, saved as 1800.
     */
    private void onDurationConfirmed(SeekBar seekBar, View view) {
        int selectedDuration = (seekBar.getProgress() + 1);

        // Without premium, a choice above the TIMEOUT_SECONDS limit in minutes opens
        // PremiumActivity and closes the dialog without saving.
        if (!MyApplication.isPremiumUnlocked() && selectedDuration > (AppConstants.TIMEOUT_SECONDS / 60L)) {
            startActivity(new Intent(getContext(), PremiumActivity.class));
            dialog.dismiss();
            return;
        }

        // The last seek bar step stands for an unlimited duration
        if (selectedDuration == 121) {
            durationSummary.setText(R.string.unlimited);
            RecorderPreferences.setRecordLimitedTime(getActivity(), -1L);
        } else {
            if (selectedDuration == 1) {
                durationSummary.setText(selectedDuration + " " + getString(R.string.minute));
            } else {
                durationSummary.setText(selectedDuration + " " + getString(R.string.minutes));
            }
            RecorderPreferences.setRecordLimitedTime(getActivity(), selectedDuration * 60L);
        }
        dialog.dismiss();
    }

    /**
     * Closes the duration dialog and leaves the stored duration untouched.
     */
    private void onDurationCancelled(View view) {
        dialog.dismiss();
    }

    /**
     * When BiometricHelper says authentication is possible, flips the switch and stores
     * enable_biometric; otherwise it shows the setup dialog instead of changing anything.
     */
    private void toggleBiometric() {
        if (getContext() == null) return;
        if (BiometricHelper.INSTANCE.canAuthenticate(getContext())) {
            boolean isUseBiometric = !biometricSwitch.isChecked();
            biometricSwitch.setChecked(isUseBiometric);
            prefs.edit().putBoolean("enable_biometric", isUseBiometric).apply();
            AnalyticsHelper.logEvent("on_click_biometric_state_" + isUseBiometric);
        } else
            showBiometricDialog();
    }

    /**
     * The chosen tree comes back to onActivityResult under VIDEO_PATH_REQUEST_CODE. When no app
     * can handle the intent, a toast is shown instead.
     */
    private void openVideoPathPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            startActivityForResult(intent, VIDEO_PATH_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Not found application", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown in the child fragment manager and kept in biometricDialog so onResume can close it;
     * its result arrives in onBiometricResult.
     */
    private void showBiometricDialog() {
        biometricDialog = BiometricSetupDialogFragment.Companion.create(this::onBiometricResult);
        biometricDialog.show(getChildFragmentManager(), "biometric_dialog");
    }

    @SuppressLint("SetTextI18n")
    private void showDurationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.title_select_duration);

        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_limited_time, null);

        TextView btnOk = view.findViewById(R.id.btn_ok);
        TextView textLimitedTime = view.findViewById(R.id.text_limited_time);
        SeekBar seekBar = view.findViewById(R.id.seek_bar_duration);

        // The stored duration in seconds, or -1 for unlimited.
        int storedSeconds = (int) RecorderPreferences.getRecordLimitedTime(getActivity());
        // 120 steps of one minute each, plus the top step that stands for unlimited. Example: a
        // stored 600 s gives 10 minutes and progress 9; a stored -1 puts the thumb at 120.
        int max = 2 * 60;
        seekBar.setMax(max);
        if (storedSeconds == -1) {
            seekBar.setProgress(max);
            textLimitedTime.setText(R.string.unlimited);
        } else {
            // Integer division keeps whole minutes only, so a stored 90 s shows as 1 minute.
            int limitDuration = storedSeconds / 60;
            seekBar.setProgress(limitDuration - 1);
            if (limitDuration == 1) {
                textLimitedTime.setText(limitDuration + " " + getString(R.string.minute));
            } else {
                textLimitedTime.setText(limitDuration + " " + getString(R.string.minutes));
            }
        }

        // Updates the label live as the thumb moves, using the same +1 shift and
        // 121-means-unlimited rule as onDurationConfirmed.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progress += 1;
                if (progress == 121) {
                    textLimitedTime.setText(R.string.unlimited);
                } else if (progress == 1) {
                    textLimitedTime.setText(progress + " " + getString(R.string.minute));
                } else {
                    textLimitedTime.setText(progress + " " + getString(R.string.minutes));
                }

                // Without premium, the OK button turns into the join-VIP label above the limit,
                // which onDurationConfirmed then enforces; for premium users the label is never
                // changed here.
                if (!MyApplication.isPremiumUnlocked()) {
                    if (progress > (AppConstants.TIMEOUT_SECONDS / 60L)) {
                        btnOk.setText(R.string.join_vip);
                    } else {
                        btnOk.setText(android.R.string.ok);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        builder.setView(view);

        dialog = builder.create();

        // Both buttons dismiss through the shared dialog field, so it has to be assigned before
        // these listeners can fire.
        btnOk.setOnClickListener(okButtonWidget -> onDurationConfirmed(seekBar, okButtonWidget));
        view.findViewById(R.id.btn_cancel).setOnClickListener(cancelButtonWidget -> onDurationCancelled(cancelButtonWidget));

        dialog.show();
    }

    /**
     * Shows the remove-ads row only when the reward window is closed and premium is off; otherwise
     * it hides both the native ad layout and that row.
     */
    public void refreshAdsVisibility() {
        if (!MyApplication.firstLaunchDone && !MyApplication.isPremiumUnlocked()) {
            removeAdsView.setVisibility(View.VISIBLE);
        } else {
            adsLayout.setVisibility(View.GONE);
            removeAdsView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading overlay; hideLoadingAd hides it again.
     */
    public void showLoadingAd() {
        loadingAdLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoadingAd() {
        loadingAdLayout.setVisibility(View.GONE);
    }

    /**
     * Applies the same enabled styling as updateAppLockViews's lock-on branch, without reading
     * preferences; the biometric switch is left as it is.
     */
    @Override
    public void onPasswordSet() {
        appLockSwitch.setChecked(true);
        changePasswordView.setEnabled(true);
        biometricButton.setEnabled(true);
        changePasswordTitle.setTextColor(getResources().getColor(R.color.colorSettingTitle));
        biometricTitle.setTextColor(getResources().getColor(R.color.colorSettingTitle));
        biometricSummary.setTextColor(getResources().getColor(R.color.colorSettingSummary));
    }

    /**
     * Besides greying the rows, this turns the biometric switch off and clears enable_biometric,
     * so biometrics do not stay enabled once the lock is removed.
     */
    @Override
    public void onPasswordDisabled() {
        appLockSwitch.setChecked(false);
        changePasswordView.setEnabled(false);
        biometricButton.setEnabled(false);
        biometricSwitch.setChecked(false);
        prefs.edit().putBoolean("enable_biometric", false).apply();
        changePasswordTitle.setTextColor(getResources().getColor(R.color.colorSettingDisable));
        biometricTitle.setTextColor(getResources().getColor(R.color.colorSettingDisable));
        biometricSummary.setTextColor(getResources().getColor(R.color.colorSettingDisable));
    }

    /**
     * Handles the folder picker's result. It updates MainActivity.lockState, resolves the tree to
     * a path and stores both the uri and the path. It then creates a .nomedia file in the folder
     * if none exists and takes persistable read and write access to the tree.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (requestCode == VIDEO_PATH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Sets lockState to STATE_PASSWORD_PENDING unless it is already STATE_LOCK_CLEARED.
            if (MainActivity.lockState != MainActivity.STATE_LOCK_CLEARED)
                MainActivity.lockState = MainActivity.STATE_PASSWORD_PENDING;
            Uri uri = resultIntent.getData();
            String path = StorageUtils.getPathFromTreeUri(uri);
            // A tree that resolves to the root "/" is redirected to Download under external
            // storage. Example: "/storage/emulated/0" becomes "/storage/emulated/0/Download".
            if (uri != null && path != null && path.equals("/")) {
                String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
                // Checks for a trailing slash so the joined path never gets a double slash.
                String lastChar = externalStorage.substring(externalStorage.length() - 1);
                if (lastChar.equals("/"))
                    path = externalStorage + "Download";
                else
                    path = externalStorage + "/Download";
            }
            pathSummary.setText(path);

            // This local prefs hides the field but opens the same default preferences.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            prefs.edit().putString("uri_tree", uri.toString()).apply();

            RecorderPreferences.setStorePath(getActivity(), path);

            // A .nomedia file tells Android's media scanner to skip the folder. Any failure to
            // create it is only logged, and the path is still saved.
            final File nomedia = new File(path, ".nomedia");
            if (!nomedia.exists()) {
                try {
                    // Creates the file through DocumentFile when MyApplication holds a saved tree
                    // uri; otherwise it creates it directly with File.
                    String folderUriStr = MyApplication.getSavedTreeUri(getContext());
                    if (folderUriStr != null) {
                        Uri folderUri = Uri.parse(folderUriStr);
                        DocumentFile df = DocumentFile.fromTreeUri(getActivity(), folderUri);
                        df.createFile("*", ".nomedia");
                    } else {
                        nomedia.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //need to take permission
            requireContext().getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * Rebuilds the duration summary from stored seconds on every resume, so it reflects what the
     * duration dialog last saved.
     */
    @Override
    public void onResume() {
        super.onResume();

        long limitDuration = RecorderPreferences.getRecordLimitedTime(getActivity());
        if (limitDuration == -1) {
            durationSummary.setText(R.string.unlimited);
        } else {
            // Example: 1800 seconds gives 30 and "30 minutes"; 60 gives 1 and the singular
            // "minute".
            limitDuration = (limitDuration / 60);
            if (limitDuration == 1) {
                durationSummary.setText(limitDuration + " " + getString(R.string.minute));
            } else {
                durationSummary.setText(limitDuration + " " + getString(R.string.minutes));
            }
        }

        // Premium unlocked while away hides both ad views on return.
        if (MyApplication.isPremiumUnlocked()) {
            removeAdsView.setVisibility(View.GONE);
            adsLayout.setVisibility(View.GONE);
        }

        // With app lock on, any settings or biometric dialog open when the fragment last left is
        // closed on return.
        if (prefs.getBoolean("enable_app_lock", false)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (biometricDialog != null && biometricDialog.isAdded()) {
                biometricDialog.dismiss();
            }
        }
    }

    /**
     * The toolbar action goes straight to onPremiumRequired after the base handling.
     */
    @Override
    public void onToolbarActionClick() {
        super.onToolbarActionClick();
        onPremiumRequired();
    }
}
