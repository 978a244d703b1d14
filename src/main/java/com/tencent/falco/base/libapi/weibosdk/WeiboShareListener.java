/*
 * Outcome of a Weibo share, reported through a single callback.
 */
package com.tencent.falco.base.libapi.weibosdk;

public interface WeiboShareListener {
    /**
     * errorCode 0 on success.
     */
    void callback(int errorCode, String info);
}
