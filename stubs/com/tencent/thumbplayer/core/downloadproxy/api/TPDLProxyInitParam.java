// Stand-in for ThumbPlayer's download proxy (com.tencent.thumbplayer) start-up parameters.
package com.tencent.thumbplayer.core.downloadproxy.api;

public class TPDLProxyInitParam {
    public final int platform;
    public final String appVersion;
    public final String guid;

    public TPDLProxyInitParam(int platform, String appVersion, String guid) {
        this.platform = platform;
        this.appVersion = appVersion;
        this.guid = guid;
    }
}
