/*
 * Receives LoginManager.login's outcome: login info, or failure code and message.
 */
package com.tencent.livesdk.accountengine;

import com.tencent.falco.base.libapi.login.LoginInfo;

public interface SdkLoginCallback {
    void onSuccess(LoginInfo loginInfo);

    void onFail(int code, String msg);
}
