/*
 * Reports either the token info from a successful exchange or an error code with a message.
 */
package com.tencent.litenow.account;

public interface IRequestTokenCallback {
    void onSuccess(WeixinTokenInfo userInfo);

    void onError(int code, String msg);
}
