package com.tencent.danmaku.model;

import com.tencent.danmaku.view.OnDanMuTouchCallBackListener;

/**
 * One danmaku: its text and looks, how fast it flies (pixels per frame) and, while shown, where it
 * is.
 */
public class DanMuModel {
    public String text;
    public int textColor;
    public int strokeColor;
    public int textSize;
    public int height;
    public long userId;

    int displayType;
    int priority;
    float speed = 5.0F;
    boolean touchEnabled;
    OnDanMuTouchCallBackListener touchListener;

    /** Left edge and channel top while on screen, and the drawn width. */
    public float x;
    public float y;
    public float width;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void enableTouch(boolean enable) {
        this.touchEnabled = enable;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setOnTouchCallBackListener(OnDanMuTouchCallBackListener listener) {
        this.touchListener = listener;
    }

    public OnDanMuTouchCallBackListener getOnTouchCallBackListener() {
        return touchListener;
    }
}
