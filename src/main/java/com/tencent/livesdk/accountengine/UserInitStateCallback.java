package com.tencent.livesdk.accountengine;

/**
 * Steps of the user engine's start: login, then the AV SDK. Listeners override what they need.
 */
public interface UserInitStateCallback {
    default void onInitStart() {
    }

    default void onLoginSuccess() {
    }

    default void onLoginFail(int errCode) {
    }

    default void onAvInitSuccess() {
    }

    default void onAvInitFail() {
    }

    default void onInitSucceed() {
    }

    default void onInitFailed(int errCode) {
    }

    default void onLogout() {
    }
}
