package com.tencent.hy.module.liveroom.utils;

/**
 * The text shown for a failed room request: the result code is named so a report can find it.
 */
public class ErrorUtil {
    public static String getErrorMessage(int result) {
        return "操作失败，请稍后重试(" + result + ")";
    }
}
