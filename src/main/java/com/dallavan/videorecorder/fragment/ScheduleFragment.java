/*
 * Lets the user set up a scheduled recording: a start date and time, a duration, a camera and a
 * preview size. onCreateView inflates the layout, and onViewCreated then binds the views and loads
 * the stored values from RecorderPreferences into four fields: scheduledTime, durationSeconds,
 * cameraFacing and previewSizeIndex. Clicks open pickers and dialogs whose callbacks (onTimeSet,
 * onDateSet, applyDuration and the preview-size choice) change only those fields and their labels.
 * Nothing is written back until the save button passes the quota, permission, overlay, storage and
 * future-time checks. Only then is the alarm set and every field persisted together.
 */
package com.dallavan.videorecorder.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dallavan.core.PermissionUtils;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.activity.PremiumActivity;
import com.dallavan.videorecorder.receiver.Alarm;
import com.dallavan.videorecorder.utils.AppConstants;
import com.dallavan.videorecorder.utils.RecordTimePrefs;
import com.dallavan.videorecorder.utils.StorageSpaceUtils;
import com.dallavan.videorecorder.utils.ToastUtils;
import com.dallavan.videorecorder.utils.VideoFileUtils;
import com.alroren.core.utils.RemoteConfigHelper;
import com.camera.recorder.hdvideorecord.R;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.google.common.collect.ObjectArrays;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.ads.AdConfig;
import app.settings.RecorderPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ScheduleFragment extends Fragment implements View.OnClickListener,
        TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    private RxPermissions permissions;
    /**
     * One Calendar instance that the date and time callbacks edit in place. It is the value saved
     * and passed to the alarm.
     */
    private Calendar scheduledTime;
    /**
     * -1 means unlimited; any other value is a whole number of minutes times 60, e.g. 300 for 5
     * minutes.
     */
    private long durationSeconds = 0;
    private TextView startDateText, startTimeText, durationText, cameraText, previewSizeText;
    /**
     * Values 0 to 2 select a preview size and 3 means no preview; these match the order of the
     * single-choice list and the switch statements below.
     */
    private int previewSizeIndex = 0;
    /**
     * 0 is shown as the back camera and any other value as the front. The click handler toggles it
     * between 0 and 1.
     */
    private int cameraFacing = 0;

    private void showPreviewSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.video_preview_size);
        // The current index is pre-checked. Picking an item updates the field and label right away
        // but persists nothing; Cancel leaves the index unchanged.
        builder.setSingleChoiceItems(R.array.entries_list_set_preview, previewSizeIndex, (dialog, which) -> {
            previewSizeIndex = which;
            switch (which) {
                case 0:
                    previewSizeText.setText(R.string.video_preview_size_small);
                    break;
                case 1:
                    previewSizeText.setText(R.string.video_preview_size_medium);
                    break;
                case 2:
                    previewSizeText.setText(R.string.video_preview_size_large);
                    break;
                case 3:
                    previewSizeText.setText(R.string.video_no_preview);
                    break;
            }
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        permissions = new RxPermissions(this);
        startTimeText = view.findViewById(R.id.text_start_time);
        startDateText = view.findViewById(R.id.text_start_date);
        durationText = view.findViewById(R.id.text_time_duration);
        cameraText = view.findViewById(R.id.text_camera_position);
        previewSizeText = view.findViewById(R.id.text_preview_size);
        view.findViewById(R.id.edit_start_time).setOnClickListener(this);
        view.findViewById(R.id.edit_start_date).setOnClickListener(this);
        view.findViewById(R.id.edit_duration_time).setOnClickListener(this);
        view.findViewById(R.id.edit_use_camera).setOnClickListener(this);
        view.findViewById(R.id.edit_preview_size).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        // Starts at the current moment and is replaced by the stored start time only when one
        // greater than zero has been saved before.
        scheduledTime = Calendar.getInstance();
        if (RecorderPreferences.getStartTimeRecord(getActivity()) > 0) {
            scheduledTime.setTimeInMillis(RecorderPreferences.getStartTimeRecord(getActivity()));
        }
        SimpleDateFormat df = new SimpleDateFormat("hh:mm aaa", Locale.getDefault());
        startTimeText.setText(df.format(scheduledTime.getTimeInMillis()));
        df = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        startDateText.setText(df.format(scheduledTime.getTimeInMillis()));
        // A stored 0 falls back to the default timeout, and -1 is shown as unlimited. The minute
        // label uses integer division, so 300 shows "5 minutes" and 90 shows "1 minute".
        durationSeconds = (int) RecorderPreferences.getScheduleDurationTime(getActivity());
        if (durationSeconds == 0) {
            durationSeconds = AppConstants.TIMEOUT_SECONDS;
        }
        if (durationSeconds == -1) {
            durationText.setText(R.string.unlimited);
        } else {
            if (durationSeconds / 60 == 1) {
                durationText.setText((durationSeconds / 60) + " " + getString(R.string.minute));
            } else {
                durationText.setText((durationSeconds / 60) + " " + getString(R.string.minutes));
            }
        }
        cameraFacing = RecorderPreferences.getCameraId(getActivity());
        if (cameraFacing == 0) {
            cameraText.setText(R.string.back);
        } else {
            cameraText.setText(R.string.front);
        }
        // When preview is turned off, index 3 is used and the stored preview size is ignored.
        if (RecorderPreferences.hasPreview(getActivity())) {
            previewSizeIndex = RecorderPreferences.getPreviewSize(getActivity());
        } else {
            previewSizeIndex = 3;
        }
        switch (previewSizeIndex) {
            case 0:
                previewSizeText.setText(R.string.video_preview_size_small);
                break;
            case 1:
                previewSizeText.setText(R.string.video_preview_size_medium);
                break;
            case 2:
                previewSizeText.setText(R.string.video_preview_size_large);
                break;
            case 3:
                previewSizeText.setText(R.string.video_no_preview);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule, container, false);
    }

    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    /**
     * Only a permanent denial (not granted and no rationale to show) opens the denied dialog. A
     * grant does nothing here, so the user must tap save again for the schedule to be stored.
     */
    private void handlePermissions(Permission permission) throws Throwable {
        if (permission.granted) {
        } else if (permission.shouldShowRequestPermissionRationale) {
        } else {
            PermissionUtils.showPermissionDeniedDialog(getActivity(), R.style.AppCompatAlertDialogStyle
                    , 2, null);
        }
    }

    private void showTimePicker() {
        int startHour, startMinute;
        // The picker opens at whichever is later: now or the chosen start. This variable may alias
        // scheduledTime but is only read.
        Calendar pickerTime = Calendar.getInstance();
        if (pickerTime.before(scheduledTime)) {
            pickerTime = scheduledTime;
        }
        startHour = pickerTime.get(Calendar.HOUR_OF_DAY);
        startMinute = pickerTime.get(Calendar.MINUTE);
        // The false flag puts the picker in 12-hour mode, matching the "hh:mm aaa" label format.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
                startHour,
                startMinute,
                false);
        timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_2);
        timePickerDialog.show(requireActivity().getSupportFragmentManager(), "timePickerDialog");
    }

    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                scheduledTime.get(Calendar.YEAR),
                scheduledTime.get(Calendar.MONTH),
                scheduledTime.get(Calendar.DAY_OF_MONTH)
        );
        // Dates before today cannot be picked. A time that has already passed on today's date is
        // rejected only later, in onTimeSet or at save.
        datePickerDialog.setMinDate(now);
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2);
        datePickerDialog.show(requireActivity().getSupportFragmentManager(), "datePickerDialog");
    }

    @SuppressLint("SetTextI18n")
    private void showDurationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.title_select_duration);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_limited_time, null);
        TextView okBtn = view.findViewById(R.id.btn_ok);
        TextView limitedTimeText = view.findViewById(R.id.text_limited_time);
        SeekBar seekBar = view.findViewById(R.id.seek_bar_duration);
        // The last position (121 minutes) stands for an unlimited duration
        seekBar.setMax(120);
        if (durationSeconds == -1) {
            seekBar.setProgress(120);
            limitedTimeText.setText(R.string.unlimited);
        } else {
            // Converts the stored seconds back to a position, e.g. 300 seconds gives 5 minutes and
            // progress 4.
            seekBar.setProgress((int) (durationSeconds / 60 - 1));
            if (durationSeconds / 60 == 1) {
                limitedTimeText.setText((durationSeconds / 60) + " " + getString(R.string.minute));
            } else {
                limitedTimeText.setText((durationSeconds / 60) + " " + getString(R.string.minutes));
            }
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value here is a count of minutes: progress 0 gives 1 minute and progress 120
                // gives 121, the unlimited marker.
                int seconds = (int) progress + 1;
                if (seconds == 121) {
                    limitedTimeText.setText(R.string.unlimited);
                } else {
                    if (seconds == 1) {
                        limitedTimeText.setText(seconds + " " + getString(R.string.minute));
                    } else {
                        limitedTimeText.setText(seconds + " " + getString(R.string.minutes));
                    }
                }
                // For non-premium users, the OK label switches to the join prompt once the chosen
                // minutes pass the default timeout in minutes. The label updates only on a change,
                // not when the dialog opens.
                if (!MyApplication.isPremiumUnlocked()) {
                    if (seconds > AppConstants.TIMEOUT_SECONDS / 60) {
                        okBtn.setText(R.string.join_vip);
                    } else {
                        okBtn.setText(android.R.string.ok);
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
        final AlertDialog dialog = builder.create();
        // The OK handler reads the seek bar's position only when tapped, so dragging without
        // confirming leaves durationSeconds unchanged.
        okBtn.setOnClickListener(v -> applyDuration(seekBar, dialog, v));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    private void applyDuration(SeekBar seekBar, AlertDialog dialog, View v) {
        // Uses the same progress + 1 minute mapping as the listener.
        int seconds = seekBar.getProgress() + 1;
        // A non-premium user who picks more than the free limit is sent to PremiumActivity, and
        // the old duration is kept.
        if (!MyApplication.isPremiumUnlocked()) {
            if (seconds > AppConstants.TIMEOUT_SECONDS / 60) {
                startActivity(new Intent(getContext(), PremiumActivity.class));
                dialog.dismiss();
                return;
            }
        }
        if (seconds == 121) {
            durationText.setText(R.string.unlimited);
            durationSeconds = -1;
        } else {
            if (seconds == 1) {
                durationText.setText(seconds + " " + getString(R.string.minute));
            } else {
                durationText.setText(seconds + " " + getString(R.string.minutes));
            }
            // Minutes are stored as seconds, e.g. 30 minutes gives 1800.
            durationSeconds = seconds * 60L;
        }
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hour, int minute, int second) {
        // Builds a candidate from the scheduled date plus the new hour and minute, with seconds
        // zeroed, so the check below compares a full date and time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, scheduledTime.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, scheduledTime.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, scheduledTime.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // The time is accepted only if it lies in the future. Otherwise scheduledTime stays
        // unchanged and an error toast is shown.
        if (Calendar.getInstance().before(calendar)) {
            scheduledTime.set(Calendar.HOUR_OF_DAY, hour);
            scheduledTime.set(Calendar.MINUTE, minute);
            scheduledTime.set(Calendar.SECOND, 0);
            SimpleDateFormat df = new SimpleDateFormat("hh:mm aaa", Locale.getDefault());
            startTimeText.setText(df.format(scheduledTime.getTimeInMillis()));
        } else {
            // Time is less than current time
            ToastUtils.showToastResource(getActivity(), R.string.msg_timer_error, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The date is set without checking it against the current time; the kept hour and minute
        // may now lie in the past, which the save check catches.
        scheduledTime.set(Calendar.YEAR, year);
        scheduledTime.set(Calendar.MONTH, monthOfYear);
        scheduledTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        startDateText.setText(df.format(scheduledTime.getTimeInMillis()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_start_time:
                showTimePicker();
                break;

            case R.id.edit_start_date:
                showDatePicker();
                break;

            case R.id.edit_duration_time:
                showDurationDialog();
                break;

            case R.id.edit_use_camera:
                // Toggles between 0 (back) and 1 (front). Like the other edits, this is persisted
                // only on save.
                if (cameraFacing == 0) {
                    cameraFacing = 1;
                    cameraText.setText(R.string.front);
                } else {
                    cameraFacing = 0;
                    cameraText.setText(R.string.back);
                }
                break;

            case R.id.edit_preview_size:
                // The preview-size choice requires the draw-over-other-apps permission. Without
                // it, the system overlay settings screen for this package is opened instead, and a
                // toast is shown if no activity handles that intent.
                if (VideoFileUtils.canDrawOverlays(getContext())) {
                    showPreviewSizeDialog();
                } else {
                    try {
                        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Application not found", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                break;

            case R.id.btn_save: {
                AdConfig adConfig = AdConfig.INSTANCE;
                RemoteConfigHelper remoteConfig = RemoteConfigHelper.INSTANCE;
                // A free-record count of -1 means no quota. Otherwise, a non-premium user who has
                // reached the count is sent to PremiumActivity before any check runs.
                if (adConfig.getFreeRecordCount(remoteConfig) != -1 && !MyApplication.isPremiumUnlocked()) {
                    if (RecordTimePrefs.getFreeRecordTime(getContext()) >= adConfig.getFreeRecordCount(remoteConfig)) {
                        startActivity(new Intent(getContext(), PremiumActivity.class));
                        return;
                    }
                }
                // If camera, audio or the storage permissions of this Android version are missing,
                // they are requested and this tap saves nothing.
                if (!PermissionUtils.hasPermissions(getContext(), ObjectArrays.concat(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PermissionSettingsFragment.storagePermissions(), String.class))) {
                    permissions.requestEach(ObjectArrays.concat(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO}, PermissionSettingsFragment.storagePermissions(), String.class))
                            .subscribe(this::handlePermissions);
                } else {
                    // When the second in-app purchase flow is enabled, any non-premium user is
                    // sent to PremiumActivity and nothing is saved.
                    if (!MyApplication.isPremiumUnlocked()) {
                        if (adConfig.isUseIapV2()) {
                            startActivity(new Intent(getContext(), PremiumActivity.class));
                            return;
                        }
                    }
                    // Scheduling needs the overlay permission. Without it, the overlay settings
                    // screen is opened, as in the preview-size case.
                    if (VideoFileUtils.canDrawOverlays(getContext())) {
                        if (!StorageSpaceUtils.hasEnoughSpace()) {
                            Toast.makeText(getContext(), R.string.storage_space_not_enough, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any previously stored schedule's alarm is cancelled first, so that
                        // setting the new one below leaves only one pending.
                        if (RecorderPreferences.getStartTimeRecord(getActivity()) > 0) {
                            Alarm.cancelAlarm(getActivity());
                        }
                        // Checked again here because the chosen time may have passed while the
                        // screen was open, or a date change may have moved it into the past.
                        if (scheduledTime.after(Calendar.getInstance())) {
                            Alarm.setAlarm(requireActivity(), scheduledTime.getTimeInMillis());
                            RecorderPreferences.setStartTimeRecord(getActivity(), scheduledTime.getTimeInMillis());
                            // 24-hour format used only in the confirmation toast, unlike the
                            // 12-hour label on the screen.
                            SimpleDateFormat df = new SimpleDateFormat("HH:mm, MMM dd, yyyy", Locale.getDefault());

                            RecorderPreferences.setCameraId(getActivity(), cameraFacing);
                            // Choosing no preview only clears the flag and keeps the previously
                            // stored size, which onViewCreated ignores while the flag is off.
                            if (previewSizeIndex == 3) {
                                RecorderPreferences.setHasPreview(getActivity(), false);
                            } else {
                                RecorderPreferences.setHasPreview(getActivity(), true);
                                RecorderPreferences.setPreviewSize(getActivity(), previewSizeIndex);
                            }

                            RecorderPreferences.setScheduleDurationTime(getActivity(), durationSeconds);
                            // If the main container currently shows HomeFragment, it is told to
                            // refresh so the new schedule appears there.
                            Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.main_layout);
                            if (fragment instanceof HomeFragment) {
                                ((HomeFragment) fragment).refreshRecordFragment();
                            }
                            ToastUtils.showToastText(getActivity(), getString(R.string.msg_will_start_record) + " " + df.format(scheduledTime.getTimeInMillis()), Toast.LENGTH_SHORT);
                        } else {
                            // Start time is less than current time
                            ToastUtils.showToastResource(getActivity(), R.string.msg_timer_error, Toast.LENGTH_SHORT);
                        }
                    } else {
                        try {
                            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                            startActivity(myIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Application not found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
        }
    }
}
