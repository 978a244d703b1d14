/*
 * Tells the host that a user's follow state changed, or that a follow request failed.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

public interface MiniCardFollowCallback {
    void onFollowChanged(long followedUid, boolean isFollowed);

    void onFollowFail();
}
