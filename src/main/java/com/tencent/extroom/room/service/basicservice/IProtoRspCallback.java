/*
 * Callback types for protocol replies: onEvent carries an error code, an optional message and an
 * optional typed payload, while Result reports success or failure without data.
 */
package com.tencent.extroom.room.service.basicservice;

import android.support.annotation.Nullable;

/**
 * 回调接口
 * @param <T> 回包数据类型
 */
public interface IProtoRspCallback<T> {

    void onEvent(
            final int errorCode,
            final @Nullable String errorMsg,
            final @Nullable T data
    );

    interface ProtocolErrorCode {
    }

    interface ResultWithReturn<V> {
    }

    interface Result {

        void onSuccess();

        void onFailure();
    }

}
