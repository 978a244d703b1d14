/*
 * Callback a login service can notify once a login has succeeded.
 */
package com.tencent.falco.base.libapi.login;

public interface LoginObserver {
    void onLoginSuccess();
}
