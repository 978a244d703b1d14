package com.tencent.lcs.module.account;

/** Told when the LCS service pushes a new account state to the client. */
public interface OnAccountListener {
    void onAccountChanged();
}
