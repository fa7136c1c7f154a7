/*
 * Feeds a list of video quality choices, each with a radio button. Qualities and labels are
 * parallel lists indexed by position, and the row at the selected index is shown checked. The two
 * highest qualities get a VIP icon until premium is unlocked.
 */
package com.dallavan.videorecorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dallavan.videorecorder.MyApplication;
import com.dallavan.videorecorder.utils.VideoQuality;
import com.camera.recorder.hdvideorecord.R;

import java.util.List;

public class QualityAdapter extends BaseAdapter {

    private final Context context;
    private final List<VideoQuality> qualities;
    private final List<String> labels;
    /**
     * Index into qualities of the checked row; it is not bounds-checked, so an index outside the
     * list leaves every radio unchecked.
     */
    private int selectedIndex;

    public QualityAdapter(Context context, List<VideoQuality> qualities, List<String> labels, int selected) {
        this.context = context;
        this.qualities = qualities;
        this.labels = labels;
        this.selectedIndex = selected;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Redraws every row so the old radio clears and the new one checks.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return qualities.size();
    }

    @Override
    public Object getItem(int position) {
        return qualities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Rows are recycled, so every view state below is set on each call, including hiding the
        // icon again.
        if (view == null){
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_video_quality, viewGroup, false);
        }
        RadioButton radio = view.findViewById(R.id.radio);
        TextView text = view.findViewById(R.id.text);
        ImageView iconVip = view.findViewById(R.id.iconVip);

        text.setText(labels.get(position));
        radio.setChecked(position == selectedIndex);
        VideoQuality quality = qualities.get(position);
        if ((quality == VideoQuality.QHD_2K || quality == VideoQuality.UHD_4K) && !MyApplication.isPremiumUnlocked()){
            iconVip.setVisibility(View.VISIBLE);
        }
        else {
            iconVip.setVisibility(View.GONE);
        }
        return view;
    }
}
