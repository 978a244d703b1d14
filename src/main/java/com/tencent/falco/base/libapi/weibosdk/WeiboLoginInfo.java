/*
 * The Weibo account id, tokens and expiry time that a login hands back.
 */
package com.tencent.falco.base.libapi.weibosdk;

public class WeiboLoginInfo {
    public String uid;
    public String accessToken;
    public String refreshToken;
    public long expiresTime;
}
