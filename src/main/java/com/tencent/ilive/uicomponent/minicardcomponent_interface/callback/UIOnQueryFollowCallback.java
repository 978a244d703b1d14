/*
 * Single-method result hook for the follow-state query in MiniCardAdapter.queryFollow.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

public interface UIOnQueryFollowCallback {
    // 关注查询接口返回，是否已经被关注
    void onResult(boolean isFollow);
}
