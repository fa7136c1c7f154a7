/*
 * Lists the app's recorded videos from its database in a RecyclerView and handles selecting,
 * playing, showing in the gallery and deleting them. Loading and deleting run on the RxJava io
 * scheduler and hand their results back to the main thread, where the shared videos list, the
 * adapter and the toolbar are updated. Deletion first tries File.delete; on Android 11 and later,
 * files that fail to delete go into a MediaStore delete request, and the user's answer comes back
 * through onActivityResult. The "seen_video_ids" preference is kept in step with plays and
 * deletions, and bindViews starts the first load and the ad.
 */
package com.dallavan.videorecorder.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.core.PermissionUtils;
import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.VideoDatabaseHelper;
import com.dallavan.videorecorder.activity.MediaPlayerActivity;
import com.dallavan.videorecorder.adapter.VideoListAdapter;
import com.dallavan.videorecorder.utils.AdHelper;
import com.dallavan.videorecorder.utils.AnalyticsHelper;
import com.dallavan.videorecorder.utils.ToastUtils;
import com.dallavan.videorecorder.utils.VideoFileUtils;
import com.soltara.exoplayer.model.MediaItem;
import com.alroren.core.UniversalAdFactory;
import com.camera.recorder.hdvideorecord.R;
import com.google.android.gms.ads.AdListener;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import dialog.ConsentDialogFragment;
import dialog.MessageDialogFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.billing.VideoItem;

public class StudioFragment extends ToolbarFragment {

    /**
     * Request codes that onActivityResult uses to route results: return from the app settings
     * screen, a single-video system delete and a batch system delete.
     */
    private static final int REQUEST_SETTINGS = 1001;
    private static final int REQUEST_DELETE_VIDEO = 1231;
    private static final int REQUEST_DELETE_VIDEOS = 1232;

    private VideoListAdapter adapter;
    private List<VideoItem> videos;
    /**
     * Position whose overflow menu was opened last; showInGallery reads it when a menu item is
     * clicked, so it is bounds-checked again at that point.
     */
    private int selectedPosition;
    private ProgressBar progressBar;
    private LinearLayout emptyText;
    /**
     * Holds only the most recent load or delete subscription; each new one overwrites it, and
     * onDestroyView disposes whichever is current then.
     */
    private Disposable disposable;
    /**
     * Index saved before a single-item system delete, so that onActivityResult removes the same
     * row once the user approves.
     */
    private int pendingDeletePosition;
    /**
     * Created by the first delete and reused afterwards; it is not cancelable, so it stays up
     * until the delete callback dismisses it.
     */
    private ProgressDialog progressDialog;
    private RxPermissions rxPermissions;
    private DialogFragment confirmDialog;

    /**
     * Both lists are replaced at the start of each batch delete, filled by deleteSelectedFiles on
     * the io thread, and read later on the main thread by onDeleteSelectedResult and
     * onActivityResult.
     */
    List<VideoItem> pendingDeleteVideos;
    List<VideoItem> deletedVideos;

    /**
     * Entry point for the confirm dialog; with an empty selection nothing is started and no
     * progress dialog appears.
     */
    private void deleteSelectedIfAny() {
        if (!adapter.getSelectedVideos().isEmpty()) {
            deleteSelectedVideos();
        }
    }

    /**
     * Single-row delete: removes the file on the io scheduler, then onDeleteResult on the main
     * thread either drops the row or passes it to a system delete request.
     */
    private void deleteVideoAt(int index) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.msg_deleting_video));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

        // The index is captured here and videos.get(index) is read on the io thread, so the list
        // must not change between this call and the result.
        disposable = Observable.fromCallable(() -> this.deleteFileAt(index))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> this.onDeleteResult(index, deleted));
    }

    // Asks the system to delete a video the app cannot remove directly
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void requestSystemDelete(String videoPath, boolean isBatchDelete) {
        // Looks up the MediaStore row whose DATA column equals the file path; only the first
        // matching row is used.
        final String[] projection = new String[]{MediaStore.Video.Media._ID};
        final Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String selection = MediaStore.Video.Media.DATA + " = ?";
        final String[] selectionArgs = new String[]{videoPath};

        final Cursor cursor = getContext().getContentResolver().query(collection, projection, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    final List<Uri> uris = new ArrayList<Uri>();
                    uris.add(ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id));

                    // The PendingIntent opens the system consent dialog; the answer arrives in
                    // onActivityResult under the request code chosen below.
                    final PendingIntent deleteRequest =
                            MediaStore.createDeleteRequest(requireActivity().getContentResolver(), uris);
                    int request;
                    if (isBatchDelete) {
                        request = REQUEST_DELETE_VIDEOS;
                    } else {
                        request = REQUEST_DELETE_VIDEO;
                    }
                    try {
                        startIntentSenderForResult(
                                deleteRequest.getIntentSender(),
                                request,
                                null,
                                0,
                                0,
                                0,
                                null
                        );
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(getContext(), R.string.delete_video_failed, Toast.LENGTH_SHORT);
                    }
                    // Returning here skips the generic failure toast at the end; the send-failure
                    // branch above has already shown its own toast.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        // Reached when the query returns no cursor, when no row matches the path, or when reading
        // the cursor throws.
        ToastUtils.showToast(getContext(), R.string.delete_video_failed, Toast.LENGTH_SHORT);
    }

    /**
     * Removes the row at index from the database, the list and the seen ids, then refreshes the
     * adapter. Database or preference errors are only printed, and the success toast is shown
     * either way.
     */
    private void removeVideoAt(int index) {
        final VideoItem video = videos.get(index);
        final VideoDatabaseHelper db = VideoDatabaseHelper.getInstance(getActivity());
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Seen video ids are stored as ";id1;id2;...;"
        String seenIds = prefs.getString("seen_video_ids", ";");
        try {
            db.deleteVideo(video);
            // Removes by object equality, using the item fetched above rather than the index.
            videos.remove(video);

            // When the removed row carried the group header, the row that moves into its index
            // takes it over. Example: removing A from [A(header), B, C] leaves [B(header), C].
            if (video.showHeader && videos.size() > index) {
                videos.get(index).showHeader = true;
            }

            // Delimiters on both sides keep id 7 from matching 17. Example: ";7;3;" with id 7
            // becomes ";3;".
            seenIds = seenIds.replace(";" + video.id + ";", ";");
            prefs.edit().putString("seen_video_ids", seenIds).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();
        ToastUtils.showToast(getContext(), R.string.delete_video_success, Toast.LENGTH_SHORT );

        // Once the list is empty, the delete and select-all actions have nothing to act on, so
        // they are hidden.
        if (videos.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);
            toolbar.getMenu().findItem(R.id.action_select_all).setVisible(false);
        }
    }

    /**
     * Batch counterpart of deleteVideoAt: deleteSelectedFiles runs on the io scheduler and
     * onDeleteSelectedResult handles the outcome on the main thread.
     */
    private void deleteSelectedVideos() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.msg_deleting_video));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();

        // Fresh lists here keep items from an earlier batch from being removed or sent to the
        // system a second time.
        pendingDeleteVideos = new ArrayList<>();
        deletedVideos = new ArrayList<>();

        disposable = Observable.fromCallable(() -> this.deleteSelectedFiles())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allDeleted -> this.onDeleteSelectedResult(allDeleted));
    }

    /**
     * The list object created here is shared with the adapter, and the rest of the fragment
     * changes it in place (clear, addAll, remove), so the adapter always sees the current rows.
     */
    private void setupRecyclerView(View anchorView) {
        RecyclerView rvVideo = anchorView.findViewById(R.id.rv_video);
        rvVideo.setLayoutManager(new LinearLayoutManager(getActivity()));

        videos = new ArrayList<>();
        adapter = new VideoListAdapter(getActivity(), videos);

        adapter.setListener(new VideoListAdapter.OnVideoActionListener() {
            @Override
            public void onSelectionChanged(int position, boolean selected) {
                // While anything is selected the title shows the selection count; otherwise it
                // goes back to the folder title.
                if (adapter.getSelectedCount() > 0) {
                    setToolbarTitle(String.valueOf(adapter.getSelectedCount()));
                } else {
                    setToolbarTitleRes(R.string.folder);
                }
            }

            @Override
            public void onMoreClick(View view, int position) {
                selectedPosition = position;
                final PopupMenu popupMenu = new PopupMenu(getContext(), view);
                popupMenu.inflate(R.menu.menu_video_more);
                popupMenu.setOnMenuItemClickListener(menuItem -> showInGallery(menuItem));

                popupMenu.show();
            }

            // Returns false on every path, so the click is not reported as consumed.
            private boolean showInGallery(MenuItem item) {
                if (item.getItemId() == R.id.action_show_in_gallery) {

                    if (selectedPosition >= 0 && selectedPosition < videos.size()) {
                        // A video already indexed only gets the toast; otherwise it is inserted
                        // first, with a failure toast if the insert fails.
                        if(VideoFileUtils.isVideoInMediaStore(getContext(), videos.get(selectedPosition).path)) {
                            Toast.makeText(getContext(), R.string.msg_displayed_in_gallery, Toast.LENGTH_SHORT).show();
                        } else {
                            if(VideoFileUtils.addToMediaStore(getContext(), videos.get(selectedPosition))) {
                                Toast.makeText(getContext(), R.string.msg_displayed_in_gallery, Toast.LENGTH_SHORT).show();
                            }  else {
                                Toast.makeText(getContext(), R.string.msg_displayed_in_gallery_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return false;
            }

            @Override
            public void onItemClick(int position) {
                if (position >= 0 && position < videos.size()) {

                    final VideoItem video = videos.get(position);
                    final File file = new File(video.path);
                    // A missing file stops here: no ad, no playback and no update to the seen
                    // state.
                    if (!file.exists()) {
                        Toast.makeText(getContext(), R.string.msg_video_not_exist, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(getContext() != null) {
                        // Premium users and launches with firstLaunchDone set start the player
                        // directly. Otherwise the player is started only from the onAdClosed callback
                        // passed with the interstitial.
                        if (MyApplication.isPremiumUnlocked() || MyApplication.firstLaunchDone) {
                            final MediaItem mediaItem = new MediaItem(video.title, video.path, video.position, video.duration, video.size);
                            MediaPlayerActivity.start(getContext(), mediaItem);
                        } else {
                            // The code after this call runs right after the interstitial is
                            // requested and does not wait for it to close.
                            UniversalAdFactory.showInterstitial(
                                    getActivity(),
                                    "full_ads",
                                    new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            final MediaItem mediaItem = new MediaItem(video.title, video.path, video.position, video.duration, video.size);
                                            MediaPlayerActivity.start(getContext(), mediaItem);
                                        }
                                    },
                                    MyApplication.isPremiumUnlocked());
                        }

                        // The new id is put at the front. Example: ";3;" with id 7 becomes
                        // ";7;3;", and the default ";" becomes ";7;".
                        if (video.isNew) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            String seenIds = prefs.getString("seen_video_ids", ";");

                            // check duplicate
                            if (!seenIds.contains(";" + video.id + ";")) {
                                seenIds = ";" + video.id + seenIds;
                                prefs.edit().putString("seen_video_ids", seenIds).apply();
                            }
                        }

                        // Cleared even when the video was not new; notifyItemChanged redraws only
                        // this row.
                        video.isNew = false;
                        adapter.notifyItemChanged(position);

                        // The long position is cast to int for the analytics call.
                        AnalyticsHelper.logPlayRecordVideo((int) video.position);
                    }
                }
            }

        });

        rvVideo.setAdapter(adapter);
    }

    /**
     * Runs on the io thread. Returns true when the file was deleted or was already missing, and
     * false only when it exists and delete fails.
     */
    private Boolean deleteFileAt(int index) throws Exception {
        final VideoItem video = videos.get(index);
        final File file = new File(video.path);
        if (file.exists()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * On success the row is removed. On failure, Android 11 and later store the index and ask the
     * system; earlier versions only show a toast. The progress dialog is dismissed on every path,
     * including while the system dialog is open.
     */
    private void onDeleteResult(int index, Boolean result) throws Throwable {
        if (result) {
            removeVideoAt(index);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pendingDeletePosition = index;
                requestSystemDelete(videos.get(index).path, false);
            } else {
                ToastUtils.showToast(getContext(), R.string.delete_video_failed, Toast.LENGTH_SHORT);
            }
        }
        progressDialog.dismiss();
    }

    /**
     * Each selected item is handled on its own. An exception on one item is swallowed and the loop
     * moves on. Only rows whose file was deleted, or was already missing, are removed from the
     * database, and from the list once onDeleteSelectedResult runs on the main thread.
     */
    private Boolean deleteSelectedFiles() throws Exception {
        final List<VideoItem> selectedVideos = adapter.getSelectedVideos();
        final VideoDatabaseHelper db = VideoDatabaseHelper.getInstance(getActivity());
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The seen ids are read once here and written once after the loop, so a batch makes a
        // single preferences write.
        String seenIds = prefs.getString("seen_video_ids", ";");

        // Stays true unless a file on a version before Android 11 fails to delete; items queued
        // for the system do not change it. Example: three selected on Android 10, one undeletable,
        // gives false and leaves that item deselected.
        boolean isDeleteSuccess = true;

        for (VideoItem video : selectedVideos) {
            try {
                File file = new File(video.path);
                if (file.exists()) {
                    if (file.delete()) {
                        db.deleteVideo(video);
                        deletedVideos.add(video);
                        seenIds = seenIds.replace(";" + video.id + ";", ";");

                        // Tells the media scanner that the path changed, so the system index can
                        // drop the deleted file; the callback does nothing.
                        MediaScannerConnection.scanFile(
                                getContext(),
                                new String[]{file.getAbsolutePath()},
                                null,
                                StudioFragment::onMediaScanned
                        );
                    } else {
                        // On Android 11+ files that cannot be deleted are handed to the system later
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            pendingDeleteVideos.add(video);
                        } else {
                            isDeleteSuccess = false;
                            video.isSelected = false;
                        }
                    }
                } else {
                    // A file that is already missing only needs its database row and seen id
                    // removed.
                    db.deleteVideo(video);
                    deletedVideos.add(video);
                    seenIds = seenIds.replace(";" + video.id + ";", ";");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        prefs.edit().putString("seen_video_ids", seenIds).apply();

        return isDeleteSuccess;
    }

    private void onDeleteSelectedResult(Boolean result) throws Throwable {
        // Dismissed first, before a system delete dialog may be launched below.
        progressDialog.dismiss();
        // The rows leave the list here, on the main thread, while the adapter reads it.
        videos.removeAll(deletedVideos);

        // With items waiting for the system, clearing the selection, the toast and the empty-state
        // check are left to onActivityResult or to the failure paths of requestSystemDeleteBatch.
        if (!pendingDeleteVideos.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestSystemDeleteBatch(pendingDeleteVideos);
        } else {
            adapter.getSelectedVideos().clear();
            adapter.reloadSeenState();
            setToolbarTitleRes(R.string.folder);
            // A false result means at least one file could not be deleted, so the partial-error
            // message is shown.
            if (result) {
                ToastUtils.showToast(getActivity(), R.string.delete_video_success, Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showToastText(getContext(), getString(R.string.error_deleting_some_videos), Toast.LENGTH_SHORT);
            }
            if (videos.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
                toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);
                toolbar.getMenu().findItem(R.id.action_select_all).setVisible(false);
            }
        }
    }

    /**
     * Scan callback for batch deletes; it has nothing to do.
     */
    private static void onMediaScanned(String path, Uri uri) {}

    /**
     * Returns true for the three handled menu ids and false for any other id.
     */
    private boolean onToolbarItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_select_all) {
            toggleSelectAll();
            return true;
        } else if (itemId == R.id.action_go_to_setting) {
            showGoToSettingDialog();
            return true;
        } else if (itemId == R.id.action_delete) {
            // Delete with nothing selected shows a hint instead of the confirmation dialog.
            if (adapter.getSelectedCount() > 0) {
                showDeleteConfirmDialog();
            } else {
                ToastUtils.showToastText(getActivity(), getString(R.string.msg_not_select_video), Toast.LENGTH_SHORT);
            }
            return true;
        }
        return false;
    }

    private List<VideoItem> loadVideos() throws Exception {
        // With no context nothing is loaded, so onVideosLoaded shows the empty state.
        List<VideoItem> loaded = new ArrayList<>();
        if (getContext() != null) {
            // Runs on the io thread before the query, so its result is included in the rows read
            // next.
            AdHelper.migrateImportedData(getContext());
            loaded.addAll(VideoDatabaseHelper.getInstance(getActivity()).getAllVideos());
        }
        return loaded;
    }

    private void onVideosLoaded(List<VideoItem> loaded) throws Throwable {
        // The list is filled here, on the main thread, so a second load still running never
        // changes it while the adapter reads it.
        videos.clear();
        videos.addAll(loaded);
        // Toolbar actions follow the loaded list: hidden when it is empty, shown otherwise.
        progressBar.setVisibility(View.GONE);
        if (videos.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            toolbar.getMenu().findItem(R.id.action_select_all).setVisible(false);
            toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);
        } else {
            toolbar.getMenu().findItem(R.id.action_delete).setVisible(true);
            toolbar.getMenu().findItem(R.id.action_select_all).setVisible(true);
        }
        adapter.reloadSeenState();
    }

    /**
     * Scan callback for deletes confirmed by the system; it has nothing to do.
     */
    private static void onDeleteScanComplete(String path, Uri uri) {}

    /**
     * Callback from the confirm dialog; deletes only when the user confirmed and the selection is
     * not empty.
     */
    private Unit onDeleteConfirmed(Boolean confirmed) {
        if (confirmed) deleteSelectedIfAny();
        return null;
    }

    /**
     * Opens this app's details page in system settings; the return under REQUEST_SETTINGS checks
     * the permission again and reloads.
     */
    private Unit openAppSettings() {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(intent, REQUEST_SETTINGS);
        return null;
    }

    /**
     * requestEach emits once per requested permission, so this runs and reloads the list once for
     * each of the two permissions.
     */
    private void onPermissionResult(Permission result) throws Throwable {
        // The settings action is hidden only when full video access is granted; a grant of
        // user-selected media alone leaves it visible.
        if (PermissionUtils.isGranted(getContext(), Manifest.permission.READ_MEDIA_VIDEO)) {
            toolbar.getMenu().findItem(R.id.action_go_to_setting).setVisible(false);
        }
        reloadVideos();
    }

    /**
     * Asks for full video access and for user-selected visual media together.
     */
    private Unit requestMediaPermissions() {
        String[] permissions = {
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        };
        rxPermissions.requestEach(permissions).subscribe(permission -> this.onPermissionResult(permission));
        return null;
    }

    /**
     * The native ad loads only for users who are not premium and before firstLaunchDone is set; in
     * every other case the ad container is hidden.
     */
    private void loadStudioAd() {
        if (!MyApplication.isPremiumUnlocked() && !MyApplication.firstLaunchDone) {
            if(getActivity() != null) {
                AdHelper.loadNativeAd(getActivity(), adsLayout, getString(R.string.native_studio_id), shimmerLayout,
                        adView, true);
            }
        } else {
            adsLayout.setVisibility(View.GONE);
        }
    }

    private void reloadVideos() {
        // Progress is shown and the empty view hidden until onVideosLoaded decides which one
        // stays.
        progressBar.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        setToolbarTitleRes(R.string.folder);
        // The list stays empty while the videos load; onVideosLoaded fills it again.
        adapter.getSelectedVideos().clear();
        videos.clear();

        // Overwrites disposable, so only this latest load is disposed in onDestroyView.
        disposable = Observable.fromCallable(() -> this.loadVideos())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> this.onVideosLoaded(loaded));
    }

    public static StudioFragment newInstance() {
        return new StudioFragment();
    }

    private void showDeleteConfirmDialog() {
        // The plural message is used when more than one video is selected.
        final String message = getString(adapter.getSelectedCount() > 1
                ? R.string.confirm_delete_video
                : R.string.confirm_delete_this_video);

        // Kept in a field so onResume can dismiss it when app lock is enabled.
        confirmDialog = MessageDialogFragment.Companion.create(
                        message,
                        confirmed -> onDeleteConfirmed(confirmed)
                );

        confirmDialog.show(getChildFragmentManager(), "confirm_dialog");
    }

    private void showGoToSettingDialog() {
        // The first callback opens app settings and the second requests the media permissions.
        final ConsentDialogFragment dialog = ConsentDialogFragment.Companion.create(
                () -> openAppSettings(),
                () -> requestMediaPermissions()
        );
        dialog.show(getChildFragmentManager(),"go_to_setting_dialog");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    void requestSystemDeleteBatch(List<VideoItem> videosToDelete) {
        // Empty input or a detached fragment ends with the failure toast only.
        if (videosToDelete == null || videosToDelete.isEmpty() || getContext() == null) {
            Toast.makeText(getContext(), R.string.delete_video_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            final String[] projection = new String[]{MediaStore.Video.Media._ID};
            final Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            final List<Uri> uris = new ArrayList<>();

            // One query per video; videos with no MediaStore row are skipped, so uris can hold
            // fewer entries than videosToDelete.
            for (VideoItem video : videosToDelete) {
                final String selection = MediaStore.Video.Media.DATA + " = ?";
                final String[] selectionArgs = new String[]{video.path};

                // try-with-resources closes each cursor, even when reading it throws.
                try (final Cursor cursor = getContext().getContentResolver().query(collection, projection,
                        selection, selectionArgs, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        uris.add(ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id));
                    }
                }
            }

            if (!uris.isEmpty()) {
                final PendingIntent deleteRequest = MediaStore.createDeleteRequest(requireActivity().getContentResolver(), uris);
                startIntentSenderForResult(deleteRequest.getIntentSender(), REQUEST_DELETE_VIDEOS, null, 0, 0, 0, null);
            } else {
                // With no row found, the selection is reset just as if the user had cancelled, and
                // every queued file stays in place.
                setToolbarTitleRes(R.string.folder);
                adapter.getSelectedVideos().clear();

                for (VideoItem video : videosToDelete) {
                    video.isSelected = false;
                }

                adapter.reloadSeenState();
                Toast.makeText(getContext(), R.string.delete_video_failed, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any failure while building or starting the request resets the selection the same
            // way.
            e.printStackTrace();
            setToolbarTitleRes(R.string.folder);
            adapter.getSelectedVideos().clear();
            for (VideoItem video : videosToDelete) {
                video.isSelected = false;
            }
            adapter.reloadSeenState();
            Toast.makeText(getContext(), R.string.delete_video_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the ad container once firstLaunchDone is set; before that it does nothing.
     */
    public void hideAdsIfFirstLaunch() {
        if (MyApplication.firstLaunchDone) {
            adsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_DELETE_VIDEO) {
            if (resultCode == Activity.RESULT_OK) {
                // Uses the index stored by onDeleteResult, so the list must not have changed while
                // the system dialog was open.
                removeVideoAt(pendingDeletePosition);
            }
        } else if (requestCode == REQUEST_DELETE_VIDEOS) {
            // The title goes back to the folder title whether the user approved or cancelled.
            setToolbarTitleRes(R.string.folder);
            if (resultCode == Activity.RESULT_OK) {
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String seenIds = prefs.getString("seen_video_ids", ";");

                // A pending item whose file the system deleted is removed from the database, the
                // list and the seen ids; one that had no media store row keeps its file and row.
                for (VideoItem video : pendingDeleteVideos) {
                    if (new File(video.path).exists()) {
                        video.isSelected = false;
                        continue;
                    }
                    VideoDatabaseHelper.getInstance(getActivity()).deleteVideo(video);
                    videos.remove(video);

                    seenIds = seenIds.replace(";" + video.id + ";", ";");
                    // Written after each item; each write holds every removal made so far.
                    prefs.edit().putString("seen_video_ids", seenIds).apply();

                    // Rescans the deleted path so the system index drops it.
                    MediaScannerConnection.scanFile(
                            getContext(),
                            new String[]{video.path},
                            null,
                            StudioFragment::onDeleteScanComplete
                    );
                }
                ToastUtils.showToast(getActivity(), R.string.delete_video_success, Toast.LENGTH_SHORT);

            } else {
                // On cancel, the queued items are only deselected; their files, rows and list
                // entries stay.
                for (VideoItem video : pendingDeleteVideos) {
                    video.isSelected = false;
                }
                ToastUtils.showToastText(getContext(), getString(R.string.delete_video_failed), Toast.LENGTH_SHORT);
            }
            // The selection is cleared for both outcomes before the views refresh.
            adapter.getSelectedVideos().clear();
            adapter.reloadSeenState();

            if (videos.isEmpty()) {
                emptyText.setVisibility(View.VISIBLE);
                toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);
                toolbar.getMenu().findItem(R.id.action_select_all).setVisible(false);
            }

        } else if (requestCode == REQUEST_SETTINGS) {
            // Coming back from settings re-checks full video access and reloads, so any grant made
            // there takes effect.
            if (getContext() != null && PermissionUtils.isGranted(getContext(), Manifest.permission.READ_MEDIA_VIDEO)) {
                toolbar.getMenu().findItem(R.id.action_go_to_setting).setVisible(false);
            }
            reloadVideos();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any permission request uses it.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_studio, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the current subscription so a late load or delete result does not touch views
        // that no longer exist.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void setupContent() {
        setToolbarTitleRes(R.string.folder);
        setToolbarMenu(R.menu.menu_studio, item -> this.onToolbarItemSelected(item));

        toolbar.getMenu().findItem(R.id.action_select_all).setVisible(false);
        toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (PermissionUtils.isGranted(getContext(), Manifest.permission.READ_MEDIA_VIDEO)) {
                toolbar.getMenu().findItem(R.id.action_go_to_setting).setVisible(false);
            } else {
                toolbar.getMenu().findItem(R.id.action_go_to_setting).setVisible(true);
            }
        } else {
            toolbar.getMenu().findItem(R.id.action_go_to_setting).setVisible(false);
        }
    }

    @Override
    protected void bindViews(View anchorView) {
        adView = anchorView.findViewById(R.id.ad_view);
        shimmerLayout = anchorView.findViewById(R.id.shimmer_frame_layout_test);
        adsLayout = anchorView.findViewById(R.id.layout_ads);
        progressBar = anchorView.findViewById(R.id.progress_bar);
        emptyText = anchorView.findViewById(R.id.text_no_video);

        setupRecyclerView(anchorView);
        reloadVideos();
        loadStudioAd();
    }

    /**
     * Selects everything unless everything is already selected. Example: 5 rows with 2 selected
     * gives 2 != 5, so all are selected; with 5 selected, all are cleared; an empty list gives 0
     * == 0 and takes the clear path. Returns true when the result is all selected.
     */
    public boolean toggleSelectAll() {
        boolean allSelected = adapter.getSelectedCount() != videos.size();
        for (VideoItem video : videos) {
            video.isSelected = allSelected;
        }

        adapter.notifyDataSetChanged();
        if (allSelected) {
            adapter.setSelectedVideos(videos);
            setToolbarTitle(String.valueOf(adapter.getSelectedCount()));
        } else {
            adapter.setSelectedVideos(new ArrayList<>());
            setToolbarTitleRes(R.string.folder);
        }
        return allSelected;
    }

    @Override
    public void navigateBack() {
        if (adapter.getSelectedCount() > 0) {
            adapter.getSelectedVideos().clear();
            for (VideoItem video : videos) {
                video.isSelected = false;
            }
            adapter.notifyDataSetChanged();

            setToolbarTitleRes(R.string.folder);
        } else {
            super.navigateBack();
            openPremiumScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (prefs.getBoolean("enable_app_lock", false)) {
            if (confirmDialog != null && confirmDialog.isAdded()) {
                confirmDialog.dismiss();
            }
        }
        if (MyApplication.isPremiumUnlocked()) {
            adapter.reloadSeenState();
            adsLayout.setVisibility(View.GONE);
        }
    }
}
