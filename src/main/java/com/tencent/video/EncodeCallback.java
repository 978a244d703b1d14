/*
 * Receives encode events: first-output latency via onProgress, final status via onFinished.
 */
package com.tencent.video;

public interface EncodeCallback {
    boolean onProgress(int i, int i2, int i3, String s);

    boolean onFinished(int i, String str, String str2);
}
