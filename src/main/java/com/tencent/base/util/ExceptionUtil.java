package com.tencent.base.util;

public class ExceptionUtil {
    /** An exception carrying the message and the stack of the caller, for logging where a call came from. */
    public static Exception newException(String message) {
        return new Exception(message);
    }
}
