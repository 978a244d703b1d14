package com.tencent.falco.base.libapi.login;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface LoginServiceInterface extends ServiceBaseInterface {

    LoginInfo getLoginInfo();

    boolean isGuest();

    void notifyNoLogin(NoLoginObserver.NoLoginReason reason);

    void addLoginObserver(LoginObserver observer);

    void removeLoginObserver(LoginObserver observer);

    /**
     * Logs the request's account in with the server and keeps the result as the login info.
     */
    void login(LoginRequest request, LoginCallback callback);

    interface LoginCallback {
        void onSuccess(LoginInfo loginInfo);

        void onFail(int code, String msg);
    }
}
