package com.tencent.ilive.beautyfilter.utils;

/**
 * Where the beauty filter's logs go.
 */
public interface LogInterface {
    void d(String tag, String msg, Object... args);

    void e(String tag, String msg, Object... args);

    void i(String tag, String msg, Object... args);
}
