/*
 * Result of a follow or unfollow request: success, or an error text.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

public interface UIOnFollowUserCallback {
    void onSuccess();
    void onError(String errInfo);
}
