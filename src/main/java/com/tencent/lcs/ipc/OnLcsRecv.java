package com.tencent.lcs.ipc;

import android.os.Bundle;

/** Gets the LCS service's reply to a task. */
public interface OnLcsRecv {
    void onRecv(Bundle data);
}
