/*
 * Outcome of a WeChat payment: an error code and message.
 */
package com.tencent.falco.base.libapi.wxsdk;

public interface WxPayListener {
    void callback(int errCode, String errMsg);
}
