// Stand-in for ThumbPlayer's download proxy (com.tencent.thumbplayer) interface.
package com.tencent.thumbplayer.core.downloadproxy.api;

import android.content.Context;

public interface ITPDownloadProxy {
    int init(Context context, TPDLProxyInitParam param);

    int startPlay(String key, TPDownloadParam param, ITPPlayListener listener);

    String getPlayUrl(int taskId, int urlType);

    void stopPlay(int taskId);

    int pauseDownload(int taskId);
}
