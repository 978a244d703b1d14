package com.tencent.now.app.followanchor.logic;

import com.tencent.now.app.followanchor.entity.SecondEntranceFollowItem;

import java.util.List;

/**
 * Loads the followed anchors now live, the head strip of the follow list, and hands them to its
 * listener.
 */
public class FollowDataMgr {

    public interface OnDataReadyListener {
        void onDataReady(List<SecondEntranceFollowItem> items);

        void onTimeOut();

        void onError(int errCode, String errMsg);
    }

    /** The protocol classes hold no request for the live followed anchors (see the report). */
    static final int ERR_NO_REQUEST = -1;

    private OnDataReadyListener listener;

    public void setOnDataReadyListener(OnDataReadyListener listener) {
        this.listener = listener;
    }

    public void requestData() {
        if (listener != null) {
            listener.onError(ERR_NO_REQUEST, "no request for the live followed anchors");
        }
    }
}
