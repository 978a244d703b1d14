package com.tencent.impl;

/**
 * Told when the AV context has started for the current user.
 */
public interface AVStartContextCallback {
    void onSuccess();
}
