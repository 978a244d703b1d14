package com.tencent.now.app.launcher;

/**
 * Registers the app's boot tasks with the Launcher. Kernel loads the implementation by name and
 * calls init once, right after the Launcher is created.
 */
public interface IAppBootStrap {
    void init();
}
