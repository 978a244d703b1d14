package com.tencent.falco.base.libapi.hostproxy;

import android.app.Activity;

/**
 * Runs an action a page of the SDK starts, where the host may put its own steps first.
 */
public interface ActionRunnerInterface {
    void run(Activity activity, Runnable action);
}
