package com.tencent.extroom.gameroom.room.bizplugin.avplugin.model;

/**
 * What a link-mic media file download hands back to its callback.
 */
public class DownloadCallBackInfo {
}
