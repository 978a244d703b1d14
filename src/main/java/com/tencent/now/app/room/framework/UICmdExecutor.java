/*
 * Callback that UICommandCenter runs for each dispatched event of the class it was registered
 * under.
 */
package com.tencent.now.app.room.framework;

public interface UICmdExecutor<T> {
    void execute(T evt_);
}
