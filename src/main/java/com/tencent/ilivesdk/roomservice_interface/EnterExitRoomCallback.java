/*
 * Result of enterRoom or exitRoom: success, or a failure code with a message.
 */
package com.tencent.ilivesdk.roomservice_interface;

public interface EnterExitRoomCallback {
    void onSuccess();

    void onFail(int failCode, String errMsg);
}
