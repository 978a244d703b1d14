/*
 * Holds the process-wide real-name authentication state: the host adapter and the listener of the
 * current attempt. startAuth stores the listener and opens LiveAuthActivity on the given URL. The
 * page's JavaScript later reaches close and onVerifyResult, which turn its messages into calls on
 * that listener. Only the latest listener is kept, so a second startAuth replaces the first one's
 * callbacks.
 */
package com.tencent.ilive.authcomponent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.ilive.authcomponent_interface.AuthComponent;
import com.tencent.ilive.authcomponent_interface.AuthComponentAdapter;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;

/**
 * 实名认证中心
 */
public class AuthCenter {

    public static AuthCenter instance;

    public AuthComponent.AuthListener listener;
    public AuthComponentAdapter adapter;

    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static AuthCenter getInstance() {
        if (instance == null) {
            instance = new AuthCenter();
        }
        return instance;
    }

    /**
     * Must be called before the page runs, because LiveAuthActivity calls getAdapter().getLogger()
     * without a null check.
     */
    public void setAdapter(AuthComponentAdapter adapter) {
        this.adapter = adapter;
    }

    public void close() {
        if (listener != null) {
            listener.onJumpToMainPage();
        }
    }

    public AuthComponentAdapter getAdapter() {
        return adapter;
    }

    public void startAuth(Context context, String url, AuthComponent.AuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent(context, LiveAuthActivity.class);
        intent.putExtra("url", url);
        StartWebViewHelper.startWebActivity(context, intent);
    }

    public void onVerifyResult(String result, String errMsg) {
        if (listener != null) {
            // Maps the page's result code: "0" calls onSucceed and "1" calls onCancel. Anything
            // else calls onFailed; a null result gives onFailed("null", errMsg) through
            // String.valueOf.
            if (TextUtils.equals(result, "0")) {
                listener.onSucceed();
            } else if (TextUtils.equals(result, "1")) {
                listener.onCancel();
            } else {
                listener.onFailed(String.valueOf(result), errMsg);
            }
        }
    }
}
