package com.tencent.falco.base.libapi.login;

/**
 * Told when a feature needs a real account but the user is not logged in.
 */
public interface NoLoginObserver {
    enum NoLoginReason {
        GUEST
    }
}
