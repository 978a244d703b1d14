/*
 * Declares a callback that receives a login status with open id, access token and user info
 * strings.
 */
package com.tencent.litenow.account;

public interface ILoginObserver {
    void onResult(int status, String openId, String accessToken, String userInfo);
}
