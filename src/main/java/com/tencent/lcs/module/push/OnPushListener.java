package com.tencent.lcs.module.push;

import android.os.Bundle;

/** Gets the server pushes the LCS service forwards (KEY_PUSH_CMD, KEY_PUSH_DATA). */
public interface OnPushListener {
    void onPush(Bundle bundle);
}
