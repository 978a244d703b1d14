/*
 * Share targets, each holding a power-of-two number.
 */
package com.tencent.ilive.sharecomponent_interface.model;

public enum ShareChannel {
    UNKNOWN(0),
    WX(1), //微信
    WX_FRIENDS(2),//朋友圈
    QQ(4),
    QZONE(8),
    SINA(16);

    public int value = 0;

    private ShareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a stored number back to its channel. Any other value, such as 0, 3 or 32, gives
     * UNKNOWN.
     */
    public static ShareChannel valueOf(int shareChannelValue) {
        switch (shareChannelValue) {
            case 1:
                return ShareChannel.WX;
            case 2:
                return ShareChannel.WX_FRIENDS;
            case 4:
                return ShareChannel.QQ;
            case 8:
                return ShareChannel.QZONE;
            case 16:
                return ShareChannel.SINA;
            default:return ShareChannel.UNKNOWN;
        }
    }
}
