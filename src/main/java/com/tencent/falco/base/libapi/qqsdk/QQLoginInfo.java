/*
 * The open id and access token that a QQ login hands back.
 */
package com.tencent.falco.base.libapi.qqsdk;

public class QQLoginInfo {
    public String openId;
    public String accessToken;
}
