// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.modelmsg.WXMusicObject): a shared piece of music.
package com.tencent.mm.opensdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;
}
