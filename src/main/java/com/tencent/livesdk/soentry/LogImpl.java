/*
 * Implements LogInterface by writing every log level to standard output as "tag: message", with
 * the message built by LogComponent.format from the pattern and its arguments. The context,
 * adapter and destroy hooks do nothing. The three throwable methods print the stack trace to
 * standard error.
 */
package com.tencent.livesdk.soentry;

import android.content.Context;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.log.LogComponent;

/**
 * 默认使用System.out
 */
public class LogImpl implements LogInterface {

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void setLogAdapter(LogAdapter logAgent) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * All five levels print in exactly the same form, so the level does not appear in the output
     * line.
     */
    @Override
    public void v(String tag, String msg, Object... args) {
        System.out.println(tag + ": " + LogComponent.format(msg, args));
    }

    @Override
    public void e(String tag, String msg, Object... args) {
        System.out.println(tag + ": " + LogComponent.format(msg, args));
    }

    @Override
    public void i(String tag, String msg, Object... args) {
        System.out.println(tag + ": " + LogComponent.format(msg, args));
    }

    @Override
    public void w(String tag, String msg, Object... args) {
        System.out.println(tag + ": " + LogComponent.format(msg, args));
    }

    @Override
    public void d(String tag, String msg, Object... args) {
        System.out.println(tag + ": " + LogComponent.format(msg, args));
    }

    @Override
    public void printThrowable(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void logThrowable(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void logWithThrowable(String msg, Throwable throwable) {
        throwable.printStackTrace();
    }
}
