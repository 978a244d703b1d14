/*
 * Public contract of the auth component: set an adapter first, then start authentication with a
 * URL and a listener. AuthCenter calls that listener on success, cancel, failure or a return to
 * the main page.
 */
package com.tencent.ilive.authcomponent_interface;

import android.content.Context;

import com.tencent.ilive.uicomponent.UIOuter;

public interface AuthComponent extends UIOuter {

    void startAuth(Context context, String url, AuthListener listener);

    void setAdapter(AuthComponentAdapter adapter);

    interface AuthListener {

        void onJumpToMainPage();

        void onCancel();

        void onFailed(String errCode, String errMsg);

        //JS的FN回调成功
        void onSucceed();
    }
}
