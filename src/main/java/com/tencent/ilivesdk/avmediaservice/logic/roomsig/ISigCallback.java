/*
 * Delivers an error code, optional message and optional result to the caller.
 */
package com.tencent.ilivesdk.avmediaservice.logic.roomsig;

import androidx.annotation.Nullable;

public interface ISigCallback<T> {
    void onEvent(int errCode, @Nullable String errInfo, @Nullable T data);
}
