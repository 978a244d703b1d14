/*
 * Declares two login entry points, one plain and one reporting to a LoginResultCallback.
 */
package com.tencent.falco.base.libapi.hostproxy;

public interface HostLoginInterface {

    void login();

    void loginWithCallback(LoginResultCallback callback);

}
