package com.tencent.now.app.videoroom.logic;

import android.view.View;

/**
 * Shows the cooperation watermark over the video while a cooperating session (link mode or a
 * recording) runs, and hides it when the session stops.
 */
public class CooperateWaterMarkCtrl {
    private View waterMarkView;

    public void init(View waterMarkView) {
        this.waterMarkView = waterMarkView;
    }

    public void start() {
        if (waterMarkView != null) {
            waterMarkView.setVisibility(View.VISIBLE);
        }
    }

    public void stop() {
        if (waterMarkView != null) {
            waterMarkView.setVisibility(View.GONE);
        }
    }

    public void release() {
        stop();
        waterMarkView = null;
    }
}
