/*
 * Binds a list of VideoRateItemData to rows that show a name and an optional extra label, and
 * colours the name by selection state. Row taps are reported to a VideoRateListListener. The list
 * and logger come from the constructor. getItemCount treats a null list as empty, and a bind at a
 * position past the list's end is logged and skipped instead of thrown.
 */
package com.tencent.ilive.changevideoratecomponent.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.changevideoratecomponent.R;
import com.tencent.ilive.changevideoratecomponent_interface.model.VideoRateItemData;

import java.util.ArrayList;

public class VideoRateAdapter extends RecyclerView.Adapter<VideoRateAdapter.MyViewHolder> {

    /**
     * The caller's list, not a copy; may be null.
     */
    public ArrayList<VideoRateItemData> items;

    public LogInterface logger;

    public VideoRateListListener listener;

    public VideoRateAdapter(ArrayList<VideoRateItemData> data, LogInterface logger) {

        this.items = data;
        this.logger = logger;
    }

    /**
     * Looks up the two text views once per inflated row so later binds reuse them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public TextView wording;
        public TextView extraWording;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            wording = (TextView) itemView.findViewById(R.id.wording);
            extraWording = (TextView) itemView.findViewById(R.id.extra_wording);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface VideoRateListListener {
        void onRateSelected(VideoRateItemData data, int rateIndex);
    }


    public void setListener(VideoRateListListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_rate_item_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        try {
            // Throws IndexOutOfBoundsException if the list shrank after the count was taken; the
            // catch below logs it and leaves the row unchanged.
            final VideoRateItemData item = items.get(position);

            holder.wording.setText(item.name);

            if (item.selected) {
                // Only non-zero colour ints count as set. Zero falls back to the
                // default green when selected.
                if (item.selectedTextColor != 0) {
                    holder.wording.setTextColor(item.selectedTextColor);
                } else {
                    holder.wording.setTextColor(Color.parseColor("#FF07C160"));
                }
            } else {
                // Same zero-means-unset rule for unselected rows; for example an item with
                // textColor 0 falls back to the fixed default, while a non-zero value is used as
                // is.
                if (item.textColor != 0) {
                    holder.wording.setTextColor(item.textColor);
                } else {
                    holder.wording.setTextColor(Color.parseColor("#FF000000"));
                }
            }

            // If the extra label is requested but its text is null or empty, a fixed default label
            // is shown; otherwise the view is GONE and takes no space.
            if (item.showExtraWording) {
                if (!TextUtils.isEmpty(item.extraWording)) {
                    holder.extraWording.setText(item.extraWording);
                } else {
                    holder.extraWording.setText("推荐");
                }
                holder.extraWording.setVisibility(View.VISIBLE);
            } else {
                holder.extraWording.setVisibility(View.GONE);
            }

            // Each bind replaces the previous click listener, so a recycled row never reports its
            // old item. The item and bind-time position are captured, and the listener field is
            // read at tap time.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onRateSelected(item, position);
                    }
                }
            });
        } catch (IndexOutOfBoundsException e) {
            if (logger != null) {
                logger.printThrowable(e);
            }
        }
    }
}
