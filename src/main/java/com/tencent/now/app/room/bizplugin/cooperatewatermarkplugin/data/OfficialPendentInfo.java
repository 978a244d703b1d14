package com.tencent.now.app.room.bizplugin.cooperatewatermarkplugin.data;

/**
 * The pendant an official room shows over the video: its kind, title and text.
 */
public class OfficialPendentInfo {
    public int pendentType;
    public String title;
    public String content;
}
