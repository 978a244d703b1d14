/*
 * Result callback for DataService.requestUserId2TinyId: resolved id arrays, or an error code.
 */
package com.tencent.ilivesdk.opensdkplayerservice;

public interface RequestTinyId2UserIdCallback {
    public void onTinyIdsResolved(long[] userIds, long[] tinyIds);

    public void onFail(int errCode);
}
