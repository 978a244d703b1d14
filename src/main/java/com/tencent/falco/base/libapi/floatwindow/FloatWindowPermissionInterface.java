/*
 * Requests float-window permission from an activity and runs callWhenSuccess on success;
 * OnRequestResult declares only onCancel for refusal.
 */
package com.tencent.falco.base.libapi.floatwindow;

import android.app.Activity;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface FloatWindowPermissionInterface extends ServiceBaseInterface {
    interface OnRequestResult {
        /**
         * 用户拒绝
         */
        void onCancel();
    }
    void requestPermission(Activity activity, Runnable callWhenSuccess);
}
