package com.tencent.now.app.pushsetting.model;

/**
 * The state of one notify-message switch as the server keeps it: type is the switch's key
 * (16 encouragement, 32 follow, 64 comment), state 1 means on.
 */
public class SwitchInfo {
    public final int state;
    public final int type;

    public SwitchInfo(int state, int type) {
        this.state = state;
        this.type = type;
    }
}
