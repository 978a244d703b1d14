package com.tencent.extroom.room.service.basicservice.micmediaplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.av.R;

public class AVBasicMgr extends BaseAVBasicMgr{

    public AVBasicMgr(int liveType) {
        super.liveType = liveType;
    }

    @Override
    protected void initView(Context context, ViewGroup container) {
        // A layout from an earlier entry is taken out of container first, so only one copy is
        // attached. The new layout is then added to container and the id lookup searches from it.
        if (rootView != null && rootView.getParent() == container) {
            container.removeView(rootView);
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.content_lite_live_room_player_new, container, false);
        container.addView(rootView);
        videoContainer = (FrameLayout) rootView.findViewById(R.id.iv_video);
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (pushListener != null)
                    pushListener.onTouch(motionEvent);
                // Always consumes the event, so the view keeps receiving the rest of the gesture
                // even when no listener is set.
                return true;
            }
        };
        videoContainer.setOnTouchListener(touchListener);
    }
}
