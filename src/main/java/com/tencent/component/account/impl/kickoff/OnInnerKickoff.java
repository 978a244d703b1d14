package com.tencent.component.account.impl.kickoff;

/** Told when the server signs the account out (another device signed in, or the tickets expired). */
public interface OnInnerKickoff {
    void onKickoff(int code, String msg);
}
