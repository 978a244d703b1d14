package com.tencent.component.account.impl.channel;

/** Gets the server's reply body to an account channel request. */
public interface OnCsRecv {
    void onRecv(byte[] data);
}
