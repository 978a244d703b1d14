package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data;

/**
 * A gift effect: its id, where its resource package is fetched from, and the folder it was
 * unpacked to (empty until the resource is on this device).
 */
public class GiftInfo {
    public String id;
    public String url;
    public String rootPath;

    @Override
    public String toString() {
        return "GiftInfo{id=" + id + ", url=" + url + ", rootPath=" + rootPath + "}";
    }
}
