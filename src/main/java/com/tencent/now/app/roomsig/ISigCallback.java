package com.tencent.now.app.roomsig;

/**
 * Gets the answer to a signature request: result 0 with the data, or an error code and message
 * with null data.
 */
public interface ISigCallback<T> {
    void onEvent(int result, String msg, T data);
}
