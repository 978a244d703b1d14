package com.tencent.lcs.ipc;

/** Told once the LCS service is up. */
public interface OnLcsReady {
    void onReady();
}
