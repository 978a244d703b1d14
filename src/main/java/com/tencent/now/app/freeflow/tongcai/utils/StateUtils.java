package com.tencent.now.app.freeflow.tongcai.utils;

import com.tencent.hy.common.store.StoreMgr;

/**
 * Whether the user's free-data (tongcai) service is open, as the settings switch or the service
 * page last set it: "1" open, "0" not.
 */
public class StateUtils {
    private static final String KEY_STATE = "freeflow_tongcai_state";

    public static void setState(boolean valid) {
        StoreMgr.putString(KEY_STATE, valid ? "1" : "0");
    }

    public static String getState() {
        return StoreMgr.getString(KEY_STATE, "0");
    }
}
