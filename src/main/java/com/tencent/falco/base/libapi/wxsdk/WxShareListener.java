/*
 * Outcome of a WeChat share, tagged with the share type it was for.
 */
package com.tencent.falco.base.libapi.wxsdk;

public interface WxShareListener {
    void callback(WxShareType shareType, int errCode, String errMsg);
}
