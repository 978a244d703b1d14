/*
 * Receives the downloaded bids, or null when nothing was downloaded.
 */
package com.tencent.litenow.offline.component.dowload;

import java.util.List;

/**
 * 下载的结果接口
 */

public interface IBidDownLoadListener {
    void onDownloadResult(List<BidDownLoadInfo> list);
}
