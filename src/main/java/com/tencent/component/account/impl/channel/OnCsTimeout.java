package com.tencent.component.account.impl.channel;

/** Told when an account channel request got no reply after all its tries. */
public interface OnCsTimeout {
    void onTimeout();
}
