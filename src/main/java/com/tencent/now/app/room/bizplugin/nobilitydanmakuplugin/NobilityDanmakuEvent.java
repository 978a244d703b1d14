package com.tencent.now.app.room.bizplugin.nobilitydanmakuplugin;

/**
 * A noble's danmaku to show over the room: from the broadcast, or the user's own right after
 * sending.
 */
public class NobilityDanmakuEvent {
    public long uid;
    public String nickName;
    public String iconUrl;
    public String message;
    public int level;
    public int textColor;
}
