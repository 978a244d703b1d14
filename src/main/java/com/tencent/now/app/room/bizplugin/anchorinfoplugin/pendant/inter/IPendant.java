package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.inter;

import android.view.View;

import android.support.v4.app.FragmentActivity;

import com.tencent.now.app.videoroom.logic.RoomContext;

/** A pendant of the anchor-info bar: bound to the room, shown in the bar, released with it. */
public interface IPendant {

    interface OnPendantVisibileChange {
        void onVisibilityChange(View changedView, int visibility);
    }

    void bind(View view, FragmentActivity fragmentActivity, RoomContext roomContext, boolean selfLive,
              boolean showInLandscape);

    void release();

    View getView();

    void setVisibilityListener(OnPendantVisibileChange listener);
}
