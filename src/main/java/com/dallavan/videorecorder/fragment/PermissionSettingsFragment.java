/*
 * Shows whether the microphone, camera, video storage and overlay permissions are granted, and
 * lets the user grant each one from a row button. The current state is read from the system into
 * the activity-scoped PlaybackStateViewModel flags. LiveData observers copy those flags onto the
 * switches, so a switch only displays state and never drives it. A button asks for its permission
 * through RxPermissions, and each answer re-reads all four flags. Next re-reads them once more and
 * moves to HomeFragment only when all four are true. The RxPermissions instance is built in
 * onCreate and the flags are fetched in onViewCreated, both before onResume first calls
 * updateFlags.
 */
package com.dallavan.videorecorder.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.PlaybackStateViewModel;
import app.ui.binding.GrantPermissionsBinding;
import com.camera.recorder.hdvideorecord.R;
import com.dallavan.core.PermissionUtils;
import com.dallavan.videorecorder.utils.VideoFileUtils;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * The permission screen: one switch each for the microphone, the camera, the videos and drawing
 * over other apps. A switch asks for its permission; a permission refused for good opens the app's
 * settings (request code 2), the overlay its own settings page (request code 128), and
 * MainActivity sets the flags when the user comes back. Next leads to home once all are granted.
 * The flags are the activity's PlaybackStateViewModel.
 */
public class PermissionSettingsFragment extends Fragment {
    private GrantPermissionsBinding binding;
    private PlaybackStateViewModel flags;
    private RxPermissions rxPermissions;

    /**
     * The permission set depends on the API level. API 34 and up asks for READ_MEDIA_VIDEO and
     * READ_MEDIA_VISUAL_USER_SELECTED, API 33 asks for READ_MEDIA_VIDEO alone, and older levels
     * ask for read and write external storage. The same array is used for both the request and the
     * check in updateFlags, so the storage switch reflects exactly the set that was asked for.
     */
    static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One instance per fragment, reused by every request call.
        rxPermissions = new RxPermissions(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GrantPermissionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity rather than the fragment, so the flags outlive this view and are
        // the same object for anything else in the activity that asks the provider for this class.
        flags = new ViewModelProvider(requireActivity()).get(PlaybackStateViewModel.class);
        binding.layoutAds.setVisibility(View.GONE);
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are attached again with the next view.
        flags.getAudioGrantedLive().observe(getViewLifecycleOwner(), granted -> binding.switchPermissionMic.setChecked(granted));
        flags.getCameraGrantedLive().observe(getViewLifecycleOwner(), granted -> binding.switchPermissionCam.setChecked(granted));
        flags.getStorageGrantedLive().observe(getViewLifecycleOwner(), granted -> binding.switchPermissionFile.setChecked(granted));
        flags.getOverlayGrantedLive().observe(getViewLifecycleOwner(), granted -> binding.switchPermissionOverlay.setChecked(granted));

        // Only the buttons start a request; the switches are set from the flags alone.
        binding.btnPermissionMic.setOnClickListener(v -> request(new String[]{Manifest.permission.RECORD_AUDIO}));
        binding.btnPermissionCam.setOnClickListener(v -> request(new String[]{Manifest.permission.CAMERA}));
        binding.btnPermissionFile.setOnClickListener(v -> request(storagePermissions()));
        binding.btnPermissionOverlay.setOnClickListener(v -> {
            // Nothing happens when the overlay is already allowed. The page is started from the
            // activity, so result code 128 goes to the activity and not to this fragment. The
            // onResume re-read updates the switch on return in any case.
            if (!VideoFileUtils.canDrawOverlays(requireContext())) {
                requireActivity().startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName())), 128);
            }
        });
        binding.btnNext.setOnClickListener(v -> onNextClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on every resume catches permissions changed on the system settings pages,
        // with or without a result callback.
        updateFlags();
    }

    private void updateFlags() {
        flags.setAudioGranted(PermissionUtils.hasPermissions(requireContext(), Manifest.permission.RECORD_AUDIO));
        flags.setCameraGranted(PermissionUtils.hasPermissions(requireContext(), Manifest.permission.CAMERA));
        flags.setStorageGranted(PermissionUtils.hasPermissions(requireContext(), storagePermissions()));
        flags.setOverlayGranted(VideoFileUtils.canDrawOverlays(requireContext()));
    }

    private void request(String[] permissions) {
        // A request that is already fully granted does nothing, so no system dialog appears.
        if (PermissionUtils.hasPermissions(requireContext(), permissions)) {
            return;
        }
        // requestEach emits one Permission per name. The two-permission storage sets therefore
        // call onPermissionResult twice.
        rxPermissions.requestEach(permissions).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Permission permission) {
        // The dialog, with request code 2, is shown only for a refusal for which the system gives
        // no rationale. A refusal that still allows asking again only refreshes the flags.
        if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
            PermissionUtils.showPermissionDeniedDialog(requireActivity(), R.style.AppCompatAlertDialogStyle, 2, null);
        }
        // Runs for every answer, granted or refused, so the switch follows the result.
        updateFlags();
    }

    private void onNextClick() {
        // Reads again first, so a permission revoked since the last resume blocks Next.
        updateFlags();
        if (flags.isAudioGranted() && flags.isCameraGranted() && flags.isStorageGranted() && flags.isOverlayGranted()) {
            // Replaces the screen without adding it to the back stack, so going back does not
            // return to this screen.
            flags.setAllGranted(true);
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.main_layout, new HomeFragment())
                    .commit();
        } else {
            Toast.makeText(requireContext(), R.string.msg_grant_all_permissions, Toast.LENGTH_SHORT).show();
        }
    }
}
