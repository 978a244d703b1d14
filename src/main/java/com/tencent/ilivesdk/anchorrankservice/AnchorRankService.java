package com.tencent.ilivesdk.anchorrankservice;

import android.content.Context;

import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceInterface;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceListener;

/**
 * The anchor's rank entries for the room. The tree holds the rank tag's fields
 * (tliveAnchorRanklist.RankTagOrBuilder) but no request, reply or command of the rank server, so a
 * request answers at once with null: nothing to show.
 */
public class AnchorRankService implements AnchorRankServiceInterface {
    public AnchorRankServiceListener listener;

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void setListener(AnchorRankServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestRankData() {
        if (listener != null) {
            listener.onRankDataUpdate(null);
        }
    }

    @Override
    public void onDestroy() {
        listener = null;
    }
}
