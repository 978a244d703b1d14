/*
 * Holds one related live entry: its cover image, viewer count, jump link and report value.
 */
package com.tencent.now.app.over.data;

public class RelatedLiveInfo {
    public String coverUrl;
    public int viewerCount;
    public String jumpUrl;
    public int reportValue;
}
