package com.tencent.extroom.room;

import android.support.annotation.Nullable;

/**
 * 返回给UI层的结果回调
 * @param <T> 回包数据类型
 */
public interface IUIRspCallback<T> {

    /**
     * 请求返回后的回调。
     *
     * @param errorCode 错误码，参考{@link ErrorCode}
     * @param errorMsg  错误信息提示
     * @param data      回包数据
     */
    void onEvent(
            final int errorCode,
            final @Nullable String errorMsg,
            final @Nullable T data
    );

    /**
     * Declares no constants, so the errorCode values passed to onEvent are not listed here.
     */
    interface ErrorCode {
    }
}
