/*
 * RecyclerView adapter with one layout_follow_item_second_entrance cell per item of the
 * HorizontalViewData it holds. setData only replaces that data, so the caller must call a notify
 * method afterwards.
 */
package com.tencent.now.app.followanchor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.R;
import com.tencent.now.app.followanchor.data.HorizontalViewData;

/** The cells of the live followed anchors, one per item of the strip's data. */
public class FollowAnchorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private HorizontalViewData data;

    public FollowAnchorAdapter(HorizontalViewData data) {
        this.data = data;
    }

    public void setData(HorizontalViewData data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_follow_item_second_entrance, parent, false);
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract and no holder class
        // of its own is needed.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero cells; the items list inside must not be null.
        return data == null ? 0 : data.getItems().size();
    }
}
