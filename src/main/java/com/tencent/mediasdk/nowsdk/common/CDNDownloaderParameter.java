package com.tencent.mediasdk.nowsdk.common;

import com.tencent.mediasdk.interfaces.IParam;

/**
 * What an audio receiver pulls from the CDN: the anchor's voice stream for the watching user.
 */
public class CDNDownloaderParameter extends RequestParameter implements IParam {
    public long anchoruin;
    public long uin;
    public String voiceUrl;
}
