/*
 * Carries the open id, access and refresh tokens, and lifetime in seconds from one exchange.
 */
package com.tencent.litenow.account;

public class WeixinTokenInfo {
    public String openId;
    public String accessToken;

    public String refreshToken;
    public int expiresIn;
}
