/*
 * Holds only an empty nested LogInterface type and no other members.
 */
package com.tencent.ilivesdk.mediapipeline.utils;

public class LogUtils {
    public interface LogInterface {
    }
}
