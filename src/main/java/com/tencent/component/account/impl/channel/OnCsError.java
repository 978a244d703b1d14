package com.tencent.component.account.impl.channel;

/** Told when the server or WNS answered an account channel request with an error code. */
public interface OnCsError {
    void onError(int code, String msg);
}
