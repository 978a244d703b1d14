package com.tencent.ilive.uicomponent.roomaudienceui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.ilive.uicomponent.roomaudienceui.Top3View;
import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickListener;
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI;
import com.tencent.now.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The heads of the top three on the room's rank; a tap on one is a user click from the strip.
 */
public class AudienceTop3Adapter extends RecyclerView.Adapter<AudienceTop3Adapter.HeadHolder> {
    public static final int MAX_USERS = 3;
    public static final int HEAD_DP = 30;

    public Top3View top3View;
    public ImageLoaderInterface imageLoader;
    public List<UserUI> users = new ArrayList<>();

    public AudienceTop3Adapter(Top3View top3View, ImageLoaderInterface imageLoader) {
        this.top3View = top3View;
        this.imageLoader = imageLoader;
    }

    public List<UserUI> getUsers() {
        return users;
    }

    /**
     * Keeps the first three.
     */
    public void updateUsers(List<UserUI> rankUsers) {
        users.clear();
        users.addAll(rankUsers.subList(0, Math.min(MAX_USERS, rankUsers.size())));
    }

    @NonNull
    @Override
    public HeadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CircleImageView head = new CircleImageView(parent.getContext());
        int size = (int) (HEAD_DP * parent.getResources().getDisplayMetrics().density);
        head.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new HeadHolder(head);
    }

    @Override
    public void onBindViewHolder(@NonNull HeadHolder holder, int position) {
        final UserUI user = users.get(position);
        if (imageLoader != null) {
            imageLoader.displayImage(user.headUrl, (CircleImageView) holder.itemView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudienceClickListener listener = top3View.getClickListener();
                if (listener != null) {
                    listener.onUserClick(user, v, false, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
