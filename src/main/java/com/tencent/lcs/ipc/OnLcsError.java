package com.tencent.lcs.ipc;

/** Told when a task got no reply: the service is not there or the timeout passed. */
public interface OnLcsError {
    void onError(int errCode, String errMsg);
}
