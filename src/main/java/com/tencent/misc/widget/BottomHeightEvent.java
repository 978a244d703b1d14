package com.tencent.misc.widget;

/** The height the room's bottom bar takes now, and whether the chat list shows above it. */
public class BottomHeightEvent {
    public int windowHeight;
    public boolean isChatViewShow;

    public BottomHeightEvent(int windowHeight, boolean isChatViewShow) {
        this.windowHeight = windowHeight;
        this.isChatViewShow = isChatViewShow;
    }
}
