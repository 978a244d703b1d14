/*
 * Push delivery callback: error code, payload bytes and MsgExtInfo metadata.
 */
package com.tencent.falco.base.libapi.channel;

import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;

public interface PushCallback {
    void onPush(int errCode, byte[] data, MsgExtInfo ext);
}
