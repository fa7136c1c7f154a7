/*
 * Binds recorded videos to a RecyclerView as rows grouped by day, tracking check-box selection and
 * a new badge. The first video of each calendar day is flagged to show a date header and gets the
 * header layout, which also holds the video row. Selection lives both in each item's isSelected
 * flag and in selectedVideos; the check-box handler keeps the two in step and reports changes
 * through OnVideoActionListener. The new badge reads a semicolon-separated id list in default
 * shared preferences, which reloadSeenState prunes.
 */
package com.dallavan.videorecorder.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdBinder;
import app.billing.VideoItem;
import com.dallavan.videorecorder.utils.VideoFileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.camera.recorder.hdvideorecord.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    private final Context context;
    private final List<VideoItem> videos;
    /**
     * Checked videos in the order they were checked, without duplicates; getSelectedVideos hands
     * out this list itself.
     */
    private final List<VideoItem> selectedVideos;
    /**
     * Day keys that already have a header, used only to find the first video of each day.
     */
    private final List<String> headerDates;
    /**
     * Day-only pattern, so two times on the same calendar day map to the same key.
     */
    private final SimpleDateFormat dateFormat;
    private OnVideoActionListener listener;
    private final SharedPreferences prefs;
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_AD = 3;

    public VideoListAdapter(Context context, List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        selectedVideos = new ArrayList<>();
        headerDates = new ArrayList<>();
        dateFormat = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        // Walks the list in its given order, so the header goes on the first item of each day as
        // listed: two videos from one day followed by one from another get headers on items 0 and
        // 2.
        for (VideoItem video : videos) {
            String headerDate = dateFormat.format(new Date(video.createdAt));
            if (!headerDates.contains(headerDate)){
                headerDates.add(headerDate);
                video.showHeader = true;
            }
        }
    }

    private void onItemCheckedChanged(VideoViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        // The position is read when the event happens, not captured at bind, so it stays right
        // after rows move; out-of-range values are ignored.
        int position = holder.getAbsoluteAdapterPosition();
        if (position >= 0 && position < videos.size()){
            VideoItem video = videos.get(position);
            video.isSelected = isChecked;
            if (isChecked){
                // The listener fires only when the selection list actually changes, so re-checking
                // an already selected video reports nothing.
                if (!selectedVideos.contains(video)){
                    selectedVideos.add(video);
                    if (listener != null){
                        listener.onSelectionChanged(position, true);
                    }
                }
            }
            else if (selectedVideos.contains(video)){
                selectedVideos.remove(video);
                if (listener != null){
                    listener.onSelectionChanged(position, false);
                }
            }
        }
    }

    private void onItemClicked(VideoViewHolder holder, View view) {
        if (listener != null){
            listener.onItemClick(holder.getAbsoluteAdapterPosition());
        }
    }

    private void onMoreClicked(VideoViewHolder holder, View view) {
        if (listener != null){
            listener.onMoreClick(view, holder.getAbsoluteAdapterPosition());
        }
    }

    private double roundToTwoDecimals(double value) {
        // Rounds half up at the second decimal: 3.14159 becomes 314.159, rounds to 314, and
        // returns 3.14.
        return Math.round(value * 100.0) / 100.0;
    }

    public int getSelectedCount(){
        return selectedVideos.size();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A header-flagged item gets the header layout, which still shows a full video row under
        // its date.
        VideoItem video = videos.get(position);
        if (video.showHeader)
            return VIEW_TYPE_HEADER;
        return VIEW_TYPE_VIDEO;
    }

    public List<VideoItem> getSelectedVideos() {
        // Returns the internal list itself, so changes made by the caller alter the adapter's
        // selection.
        return selectedVideos;
    }

    public void reloadSeenState() {
        // Headers are recomputed here so newly added items on a new day get one; flags that are
        // already set stay set.
        headerDates.clear();
        // The stored list has the form ;id;id; with a separator at both ends, so an id is matched
        // as ;id; and never as part of a longer id.
        String seenIds = prefs.getString("seen_video_ids", ";");
        for (VideoItem video : videos){
            if (!video.isNew){
                // Drops the id of every video no longer flagged new: a stored ;1;2; with video 2
                // not new becomes ;1;.
                seenIds = seenIds.replace(";" + video.id + ";", ";");
            }
            String headerDate = dateFormat.format(new Date(video.createdAt));
            if (!headerDates.contains(headerDate)){
                headerDates.add(headerDate);
                video.showHeader = true;
            }
        }
        // apply writes asynchronously; notifyDataSetChanged then rebinds every row so headers and
        // badges follow the new state.
        prefs.edit().putString("seen_video_ids", seenIds).apply();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {

        if (getItemViewType(position) == VIEW_TYPE_AD) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            NativeAdBinder.loadAndShowAd(context, adHolder.adView, false);
        }

        SimpleDateFormat headerFormat = new SimpleDateFormat("EEE, MMM dd yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm - dd/MM/yyyy", Locale.getDefault());
        VideoItem video = videos.get(position);

        // Only header rows have headerText; on other rows it is null, so this guard also avoids a
        // null dereference.
        if (video.showHeader) {
            holder.headerText.setText(headerFormat.format(new Date(video.createdAt)));
        }

        String seenIds = prefs.getString("seen_video_ids", ";");
        // The badge shows only for a video flagged new whose id is not yet in the seen list.
        if (!seenIds.contains(";" + video.id + ";") && video.isNew){
            holder.newBadge.setVisibility(View.VISIBLE);
        }
        else {
            holder.newBadge.setVisibility(View.GONE);
        }
        holder.titleText.setText(video.title);
        holder.durationText.setText(VideoFileUtils.formatDuration(video.duration));
        holder.createdAtText.setText(timeFormat.format(new Date(video.createdAt)));
        holder.sizeText.setText(android.text.format.Formatter.formatFileSize(context, video.size));
        // Loads the thumbnail straight from the file path, scaled to 300 by 300 and
        // center-cropped, with the launcher icon shown while loading.
        Glide.with(context)
            .load(Uri.fromFile(new File(video.path))).apply(new RequestOptions().override(300, 300).placeholder(R.mipmap.ic_launcher).centerCrop())
                .into(holder.thumbnail);

        // Restores the check from the item's own flag, since a recycled holder may have shown
        // another video.
        holder.selectCheckBox.setChecked(video.isSelected);
        holder.selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChanged(holder, buttonView, isChecked));

        holder.itemContainer.setOnClickListener(v -> onItemClicked(holder, v));
        holder.moreButton.setOnClickListener(v -> onMoreClicked(holder, v));
        // The more button is hidden from Android 11 (API 30) up and shown below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            holder.moreButton.setVisibility(View.GONE);
        }
        else {
            holder.moreButton.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than header or video gets the ad layout and a NativeAdViewHolder.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_header, parent, false);
            return new VideoViewHolder(view, true);
        }
        if (viewType == VIEW_TYPE_VIDEO){
            View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            return new VideoViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_ad, parent, false);
        return new NativeAdViewHolder(view);
    }

    public void setListener(OnVideoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the selection contents only; item isSelected flags and views are not updated, and
     * the listener is not called.
     */
    public void setSelectedVideos(List<VideoItem> listSelected) {
        selectedVideos.clear();
        selectedVideos.addAll(listSelected);
    }

    /**
     * Holds one video row; fields whose ids are missing from the inflated layout stay null.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView headerText;
        TextView titleText;
        TextView durationText;
        TextView createdAtText;
        ImageView thumbnail;
        TextView sizeText;
        CheckBox selectCheckBox;
        View itemContainer;
        View moreButton;
        TextView newBadge;

        public VideoViewHolder(View itemView) {
            this(itemView, false);
        }

        public VideoViewHolder(View view, boolean isHeader) {
            super(view);
            if (isHeader){
                headerText = view.findViewById(R.id.text_header);
            }
            itemContainer = view.findViewById(R.id.item_video);
            thumbnail = view.findViewById(R.id.video_thumbnail);
            titleText = view.findViewById(R.id.video_title);
            durationText = view.findViewById(R.id.video_duration);
            selectCheckBox = view.findViewById(R.id.video_selected);
            createdAtText = view.findViewById(R.id.video_created_at);
            sizeText = view.findViewById(R.id.video_size);
            newBadge = view.findViewById(R.id.video_new);
            moreButton = view.findViewById(R.id.btn_more);
        }
    }

    /**
     * Callbacks for row taps, the more button and check-box changes; positions come from
     * getAbsoluteAdapterPosition at the time of the event.
     */
    public interface OnVideoActionListener {
        void onItemClick(int pos);
        void onMoreClick(View view, int pos);
        void onSelectionChanged(int pos, boolean selected);
    }
}
