package com.tencent.now.framework.im;

import org.json.JSONObject;

/** Gets the pushes of one cmd that come over the IM connection, as JSON. */
public interface IMPushListener {
    void onPush(int cmd, JSONObject json);
}
