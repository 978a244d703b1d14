package com.tencent.ilivesdk.pendantservice_interface.model;

/**
 * A picture pendant of the room and when it shows.
 */
public class PicPendantBean {
    public String pid;
    public String url;
    public String redirectUrl;
    public int visible;
    public long startTs;
    public long endTs;
    public long svrTs;
    public long actionLimit;
    public long picUrlNum;
}
