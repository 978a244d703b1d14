// Stand-in for ThumbPlayer's download proxy (com.tencent.thumbplayer) player listener.
package com.tencent.thumbplayer.core.downloadproxy.api;

public interface ITPPlayListener {
    long getPlayerBufferLength();

    long getCurrentPosition();

    int getCurrentPlayClipNo();

    long getAdvRemainTime();

    Object getPlayInfo(long key);

    Object getPlayInfo(String key);

    Object onPlayCallback(int msgType, Object ext1, Object ext2, Object ext3, Object ext4);

    void onDownloadCdnUrlInfoUpdate(String url, String cdnIp, String uip, String errorCodeStr);

    void onDownloadCdnUrlExpired(java.util.Map<String, String> map);

    void onDownloadProtocolUpdate(String protocol, String protocolVer);

    void onDownloadStatusUpdate(int state);

    void onDownloadCdnUrlUpdate(String url);

    void onDownloadError(int moduleId, int errorCode, String extInfo);

    void onDownloadFinish();

    void onDownloadProgressUpdate(int playableDurationMS, int downloadSpeedKBps, long currentDownloadSizeByte, long totalFileSizeByte, String extraInfo);
}
