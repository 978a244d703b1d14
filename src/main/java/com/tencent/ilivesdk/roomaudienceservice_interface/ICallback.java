/*
 * Result of an audience query: a page of users with an end flag and total, or an error.
 */
package com.tencent.ilivesdk.roomaudienceservice_interface;

import java.util.List;

public interface ICallback {
    void onSuccess(List<UserServer> users, boolean isFinish, int totalCount);

    void onFail(int errCode, String errMsg);
}
