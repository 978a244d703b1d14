/*
 * Callback receiving a command's result code and message, and its response bytes.
 */
package com.tencent.ilive.opensdk.coreinterface;

public interface ICsCmdCallback {
    void onResult(int code, String msg);

    void onResponse(byte[] data);
}
