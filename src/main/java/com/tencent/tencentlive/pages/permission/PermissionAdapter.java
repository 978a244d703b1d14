/*
 * Renders a list of PermissionData rows in a RecyclerView, showing each row's title, tips and a
 * state label whose text and colour depend on whether the permission is granted. Each row view
 * gets its click listener once, when the holder is created. The position bound to a row is stored
 * in its view tag, so a click reports the row's current index to an optional listener. The adapter
 * keeps the caller's list by reference, so the owner changes the entries and then calls
 * notifyDataSetChanged to redraw.
 */
package com.tencent.tencentlive.pages.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.tencentlive.R;

import java.util.List;

/**
 * 权限管理界面的权限列表
 */

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

    /**
     * Callback for a row tap; pos is the adapter position read from the tapped row's tag.
     */
    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

    /**
     * Same list object the caller passed in; its size is the item count, so entries must not be
     * removed while the view is showing them without notifying the adapter.
     */
    public List<PermissionData> items;
    public Context context;
    public PermissionAdapter.OnItemClickListener onItemClickListener;

    public PermissionAdapter(Context context, List<PermissionData> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(PermissionAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_permission_settings, parent, false);
        final PermissionViewHolder holder = new PermissionViewHolder(itemLayout);
        // One listener per holder, not per bind: holders are recycled across positions, so the
        // index is read from the tag at click time instead of being captured here.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    // The Integer cast relies on onBindViewHolder having set the tag before any
                    // click; with no listener set, taps are ignored.
                    onItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        PermissionData data = items.get(position);
        // Rebinding a recycled holder overwrites this tag, which keeps the click handler's
        // position in step with the displayed row.
        holder.itemView.setTag(position);
        holder.titleView.setText(data.title);
        holder.tipsView.setText(data.tips);
        // ALLOW shows "已开启" in opaque grey; any other state, DENY included, shows "去设置" in opaque
        // green as a prompt to go to settings.
        if (data.state == PermissionData.PermissionState.ALLOW){
            holder.stateView.setText("已开启");
            holder.stateView.setTextColor(0xFF7F7F7F);
        }else {
            holder.stateView.setText("去设置");
            holder.stateView.setTextColor(0xFF07C160);
        }

    }

    class PermissionViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public TextView tipsView;
        public TextView stateView;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.permission_title);
            tipsView = itemView.findViewById(R.id.permission_tips);
            stateView = itemView.findViewById(R.id.permission_state);
        }
    }
}
