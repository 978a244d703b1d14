/*
 * Receives recording errors as a number code and a message text.
 */
package com.tencent.ilivesdk.recordservice_interface;

public interface RecordScreenListener {
    void onError(int what, String msg);
}
