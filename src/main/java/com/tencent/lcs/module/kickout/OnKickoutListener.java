package com.tencent.lcs.module.kickout;

/** Told when the server signs this client out. */
public interface OnKickoutListener {
    void onKickout(String errMsg);
}
