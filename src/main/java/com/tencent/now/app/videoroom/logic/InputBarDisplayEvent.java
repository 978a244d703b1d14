package com.tencent.now.app.videoroom.logic;

/**
 * The chat input bar is shown or hidden.
 */
public class InputBarDisplayEvent {
    public boolean isShowing;

    public InputBarDisplayEvent(boolean visible) {
        this.isShowing = visible;
    }
}
