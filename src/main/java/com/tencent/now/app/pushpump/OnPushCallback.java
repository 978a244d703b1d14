package com.tencent.now.app.pushpump;

import android.os.Bundle;

/** Gets the pushes of the PushType it was registered for: the push command, its body and the push bundle. */
public interface OnPushCallback {
    void callback(int cmd, byte[] data, Bundle extra);
}
