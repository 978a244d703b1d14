package com.tencent.danmaku.view;

import com.tencent.danmaku.model.DanMuModel;

/**
 * Told when a touch-enabled danmaku is tapped.
 */
public interface OnDanMuTouchCallBackListener {
    void onDanMuTouch(DanMuModel model);
}
