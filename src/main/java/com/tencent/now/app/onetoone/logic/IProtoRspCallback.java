/*
 * Callback for protocol replies, carrying an error code, an optional message and optional data.
 */
package com.tencent.now.app.onetoone.logic;

import android.support.annotation.Nullable;

public interface IProtoRspCallback<T> {

    interface ProtocolErrorCode {
    }

    void onEvent(int errCode, @Nullable String message, @Nullable T data);
}
