/*
 * Holds one queued package download: its bid, package URL and update type.
 */
package com.tencent.litenow.offline.component.dowload;

/**
 * Bid 下载的基本数据
 */

public class BidDownLoadInfo {
    public String bid;
    public String url;
    /**
     * 更新类型
     */
    public int updateType = 0;
    public boolean selected = false;
}
