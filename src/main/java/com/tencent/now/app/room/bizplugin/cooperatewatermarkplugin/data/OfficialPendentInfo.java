package com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data;

/**
 * The pendant an official room shows over the video: its kind, title and text.
 */
public class OfficialPendentInfo {
    public int pendentType;
    public String title;
    public String content;
    /** The room, its anchor and the anchor's mic state, handed on to the activity page. */
    public long roomId;
    public long anchorId;
    public int micState;
}
