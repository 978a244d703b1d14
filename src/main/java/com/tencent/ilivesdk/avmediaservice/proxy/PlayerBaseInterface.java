package com.tencent.ilivesdk.avmediaservice.proxy;

/**
 * What the preview and record players share: pause, resume and close.
 */
public interface PlayerBaseInterface {
    void pause();

    void resume();

    void close();
}
