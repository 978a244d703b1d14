package com.tencent.lcs.ipc;

/** Told once the LCS service is up, or that it could not be started. */
public interface OnLcsReady {
    void onReady();

    void onError();
}
