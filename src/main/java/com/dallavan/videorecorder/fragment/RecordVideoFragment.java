/*
 * Drives the record screen: one button starts or stops recording, a check box toggles a floating
 * preview, and a VIP banner offers premium. A press first checks audio, camera and storage
 * permissions, then overlay permission, the premium offer and free space, and only then runs
 * startRecordingFlow. That method counts free recordings and sends the start_or_stop_recording
 * action to CameraRecordingService. The same action stops a running recording, and
 * MyApplication.debugMode, set true and false by the start and stop events, is what tells the
 * screen that a recording is in progress.
 */
package com.dallavan.videorecorder.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.AdConfig;
import app.settings.RecorderPreferences;
import com.dallavan.core.PermissionUtils;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.service.CameraRecordingService;
import com.dallavan.videorecorder.utils.AdHelper;
import com.dallavan.videorecorder.utils.Callback;
import com.dallavan.videorecorder.utils.CameraLog;
import com.dallavan.videorecorder.utils.Camera2Utils;
import com.dallavan.videorecorder.utils.Holders;
import com.dallavan.videorecorder.utils.RecordTimePrefs;
import com.dallavan.videorecorder.utils.StorageSpaceUtils;
import com.dallavan.videorecorder.utils.VideoFileUtils;
import com.alroren.core.utils.RemoteConfigHelper;
import com.camera.recorder.hdvideorecord.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.google.common.collect.ObjectArrays;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The start and stop screen. The recording runs in a service, and this fragment follows it through
 * EventBus events while it is registered between onStart and onStop.
 */
public class RecordVideoFragment extends Fragment implements Callback {

    /**
     * Built once in onCreate and reused for every permission request below.
     */
    private RxPermissions permissionHelper;

    /**
     * Created by showProgress on first use and reused after that; null until the first recording
     * start.
     */
    private ProgressDialog progressDialog;
    private ImageView recordButton;
    private TextView durationText;
    private CheckBox previewCheckBox;
    private View closeButton;
    private View joinVipLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new RxPermissions(this);
    }

    public static RecordVideoFragment newInstance() {
        return new RecordVideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record_video, container, false);
    }

    private void createNoMediaFile(){
        // Runs only below Android 11 (API 30); a .nomedia file tells the media scanner to skip the
        // folder, and a failed create is only logged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            String path = RecorderPreferences.getStorePath(getContext());
            File nomedia = new File(path, ".nomedia");
            if (!nomedia.exists()){
                try {
                    nomedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void openPremium() {
        Intent intent = new Intent(getContext(), PremiumActivity.class);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        closeButton = root.findViewById(R.id.btn_close);
        joinVipLayout = root.findViewById(R.id.layout_join_vip);
        // Premium users never see the banner or its close button.
        if (MyApplication.isPremiumUnlocked()){
            closeButton.setVisibility(View.GONE);
            joinVipLayout.setVisibility(View.GONE);
        }
        previewCheckBox = root.findViewById(R.id.show_preview);
        // The listener is attached after the stored value is set, so restoring the value does not
        // trigger the overlay check.
        previewCheckBox.setChecked(RecorderPreferences.hasPreview(getActivity()));
        previewCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onPreviewToggled(buttonView, isChecked));

        durationText = root.findViewById(R.id.text_time_duration);
        recordButton = root.findViewById(R.id.btn_start_stop_record);
        // A recording already in progress when the view is created shows the stop icon and locks
        // the preview toggle.
        if (MyApplication.debugMode){
            recordButton.setImageResource(R.drawable.ic_stop_record);
            previewCheckBox.setEnabled(false);
        }
        recordButton.setOnClickListener(view -> onStartStopClick(view));

        TextView joinVipText = root.findViewById(R.id.tv_join_vip);
        joinVipText.setText(AdHelper.getPremiumLabel(getContext()));
        // Closing only hides the banner in this view; nothing is stored, so the banner comes back
        // when the view is recreated.
        closeButton.setOnClickListener(view -> onCloseClick(view));
        joinVipLayout.setOnClickListener(view -> onJoinVipClick(view));
    }

    /**
     * Runs once per emitted permission result. Setup runs only when audio and camera are held and
     * isPremium is true. Otherwise, the denied dialog appears only when
     * granted.shouldShowRequestPermissionRationale is false.
     * Recording never starts from here, so the user must press again.
     */
    private void onPermissionResult(String[] permissions, String[] cameraPermission,
                                    Permission granted
    ) throws Throwable {
        // Storage here is checked against PermissionSettingsFragment's own list, not the set
        // requested in onStartStopClick.
        if (PermissionUtils.hasPermissions(getContext(), permissions) &&
                PermissionUtils.hasPermissions(getContext(), cameraPermission) &&
                PermissionUtils.hasPermissions(getContext(), PermissionSettingsFragment.storagePermissions())){
            AdHelper.migrateImportedData(getContext());
            createNoMediaFile();
        }
        else if (!granted.shouldShowRequestPermissionRationale){
            PermissionUtils.showPermissionDeniedDialog(
                    getActivity(), R.style.AppCompatAlertDialogStyle,
                    2, null);
        }
    }

    private void onPreviewToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            // Enabling the preview needs the draw-over-apps permission; without it the settings
            // screen opens with request code 20 and the box is unchecked, which re-enters this
            // method with false and stores false.
            if (VideoFileUtils.canDrawOverlays(getContext())) {
                RecorderPreferences.setHasPreview(getActivity(), isChecked);
            }else {
                Intent intent =
                        new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getActivity().getPackageName()));
                // The result goes to the activity, not to this fragment, because the activity
                // starts the request.
                getActivity().startActivityForResult(intent, 20);
                previewCheckBox.setChecked(false);
            }
        }
        else {
            RecorderPreferences.setHasPreview(getActivity(), isChecked);
        }
    }

    private void onStartStopClick(View view) {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO};
        final String[] cameraPermission = new String[]{
                Manifest.permission.CAMERA
        };
        String[] storagePermissions;
        // Storage permissions by API level: READ_MEDIA_VIDEO from Android 13 (API 33), plus
        // READ_MEDIA_VISUAL_USER_SELECTED from Android 14 (API 34) for partial media access, and
        // legacy read and write storage below 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            storagePermissions = new String[]{
                    Manifest.permission.READ_MEDIA_VIDEO
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                storagePermissions = new String[]{
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            }
        }
        else {
            storagePermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }
        // From Android 14 only audio and camera are required to start recording
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && PermissionUtils.hasPermissions(getContext(), permissions) &&
                PermissionUtils.hasPermissions(getContext(), cameraPermission))
                || (PermissionUtils.hasPermissions(getContext(), permissions)
                    && PermissionUtils.hasPermissions(getContext(), cameraPermission)
                    && PermissionUtils.hasPermissions(getContext(), storagePermissions))){
            // While recording (debugMode true) these checks are skipped, so a stop press goes
            // straight to startRecordingFlow.
            if (!MyApplication.debugMode){
                // Recording needs the overlay permission; the press ends after its settings screen
                // opens, so the user must press again on return.
                if (!VideoFileUtils.canDrawOverlays(getContext())){
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Covers devices with no activity for the overlay settings intent.
                        Toast.makeText(getContext(), "Application not found", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                else {
                    // For non-premium users with IAP v2, every press opens the premium screen and
                    // never records; otherwise the offer dialog is shown unless
                    // dont_show_offer_vip is set, and the dialog gets this fragment as its
                    // Callback.
                    if (!MyApplication.isPremiumUnlocked()){
                        if (AdConfig.INSTANCE.isUseIapV2()){
                            Intent intent = new Intent(getContext(), PremiumActivity.class);
                            startActivity(intent);
                            return;
                        }
                        else {
                            if (!VideoFileUtils.getAppPreferences(getContext()).getBoolean("dont_show_offer_vip", false)){
                                VipOfferDialogFragment offerFragment = VipOfferDialogFragment.newInstance(this);
                                offerFragment.show(getActivity().getSupportFragmentManager(), "OfferVipRecordDialogFragment");
                                return;
                            }
                        }
                    }
                    // Free space is checked last, only after every other gate passes.
                    if (!StorageSpaceUtils.hasEnoughSpace()){
                        Toast.makeText(getContext(), R.string.storage_space_not_enough, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            startRecordingFlow();
        }
        else {
            // Requests camera, audio and this API level's storage set in one go.
            permissionHelper.requestEach(ObjectArrays.concat(new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO}, storagePermissions, String.class))
                            .subscribe(granted -> onPermissionResult(permissions, cameraPermission, granted));
        }
    }

    private void onCloseClick(View view) {
        view.setVisibility(View.GONE);
        joinVipLayout.setVisibility(View.GONE);
    }

    private void onJoinVipClick(View view) {
        openPremium();
    }

    /**
     * Callback entry point; it goes straight to startRecordingFlow, skipping the overlay, offer
     * and storage checks of onStartStopClick.
     */
    @Override
    public void onAction() {
        startRecordingFlow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRecordError(Holders.Placeholder placeholder) {
        dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRecording(Holders.Token token){
        // Marks a recording in progress; onStartStopClick and startRecordingFlow read this to
        // treat the next press as a stop.
        MyApplication.debugMode = true;
        dismissProgress();
        recordButton.setImageResource(R.drawable.ic_stop_record);
        previewCheckBox.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopRecording(Holders.Marker marker){
        recordButton.setImageResource(R.drawable.ic_start_record);
        durationText.setText("00:00");
        // Clears the in-progress mark so the next press goes through all the start checks again.
        MyApplication.debugMode = false;
        previewCheckBox.setEnabled(true);
    }

    /**
     * Called right after a stop is sent, so free users see the premium screen when a recording
     * ends.
     */
    public void openPremiumIfNeeded() {
        if (MyApplication.isPremiumUnlocked()){
            return;
        }
        Intent intent = new Intent(getActivity(), PremiumActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimeCount(Holders.IntHolder elapsedTime){
        // Ticks that arrive while no recording is marked reset the display to 00:00.
        if (MyApplication.debugMode){
            durationText.setText(VideoFileUtils.formatDuration(elapsedTime.value));
        }
        else {
            durationText.setText("00:00");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume because premium or overlay permission may change while another
        // screen is open, such as PremiumActivity or the overlay settings.
        if (MyApplication.isPremiumUnlocked()){
            hideVipPromo();
            closeButton.setVisibility(View.GONE);
            joinVipLayout.setVisibility(View.GONE);
        }
        if (!VideoFileUtils.canDrawOverlays(getContext())){
            // Unchecking here also fires the toggle listener with false, which stores the same
            // value again.
            previewCheckBox.setChecked(false);
            RecorderPreferences.setHasPreview(getContext(), false);
        }
        // Resets the controls in case a stop was missed while the fragment was stopped and
        // unsubscribed from events.
        if (!MyApplication.debugMode){
            recordButton.setImageResource(R.drawable.ic_start_record);
            durationText.setText("00:00");
            previewCheckBox.setEnabled(true);
        }
    }

    /**
     * Handles the notification-permission result; the service starts whichever answer the user
     * gives, since the flag is not read.
     */
    private void startRecordingService(Boolean notificationsGranted) throws Throwable {
        final Intent intent;
        if (Camera2Utils.isCamera2Supported(getActivity())){
            intent = new Intent(getActivity(), CameraRecordingService.class);
        }
        else {
            intent = new Intent(getActivity(), CameraRecordingService.class);
        }
        intent.setAction("start_or_stop_recording");
        getActivity().startService(intent);
    }

    private void startRecordingFlow() {
        AdConfig adConfig = AdConfig.INSTANCE;
        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.INSTANCE;
        // The free-record limit applies only to non-premium users starting a recording, and -1
        // turns it off. With a limit of 3, a stored count of 3 opens the premium screen and stops,
        // while a count of 2 is raised to 3 and recording goes on.
        if (adConfig.getFreeRecordCount(remoteConfigHelper) != -1 && !MyApplication.isPremiumUnlocked()
                && !MyApplication.debugMode){
            if (RecordTimePrefs.getFreeRecordTime(getContext())
                    >= adConfig.getFreeRecordCount(remoteConfigHelper))
            {
                Intent intent = new Intent(getContext(), PremiumActivity.class);
                startActivity(intent);
                return;
            }
            else {
                RecordTimePrefs.setFreeRecordTime(getContext(), RecordTimePrefs.getFreeRecordTime(getContext()) + 1);
            }

        }
        // No progress dialog is shown for a stop; for a start, the start or error event closes it.
        if (!MyApplication.debugMode){
            showProgress(getString(R.string.msg_prepare_record));
        }
        final Intent intent;
        // On Android 13+ the notification permission is requested before the service starts
        if (!MyApplication.debugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionHelper.request(Manifest.permission.POST_NOTIFICATIONS)
                    .subscribe(this::startRecordingService);

        }
        else {
            if (Camera2Utils.isCamera2Supported(getActivity())){
                CameraLog.log("zzz use camera2");
                intent = new Intent(getActivity(), CameraRecordingService.class);
            }
            else {
                CameraLog.log("zzz use camera");
                intent = new Intent(getActivity(), CameraRecordingService.class);
            }
            intent.setAction("start_or_stop_recording");
            getActivity().startService(intent);

            if (MyApplication.debugMode){
                openPremiumIfNeeded();
            }
        }
    }

    private void showProgress(String msg) {
        // The message is set only when the dialog is first made; later calls reuse that dialog and
        // its message.
        if (progressDialog == null){
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    public void dismissProgress(){
        if (progressDialog != null){
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    public void hideVipPromo() {
        // Only premium actually hides anything; firstLaunchDone alone leaves the banner as it is.
        if (MyApplication.firstLaunchDone || MyApplication.isPremiumUnlocked()){
            if (MyApplication.isPremiumUnlocked()){
                closeButton.setVisibility(View.GONE);
                joinVipLayout.setVisibility(View.GONE);
            }
        }
    }

    public void refreshPreviewCheckBox(){
        // Setting the box here fires the toggle listener, so a true value runs the overlay check
        // again.
        previewCheckBox.setChecked(RecorderPreferences.hasPreview(getActivity()));
    }
}
