// Stand-in for ThumbPlayer's download proxy (com.tencent.thumbplayer) stream codec record.
package com.tencent.thumbplayer.core.downloadproxy.api;

public class TPDLProxyCodecParam {
    public int width;
    public int height;
    public byte[] keyFrameData;
    public int keyFrameDataLen;
}
