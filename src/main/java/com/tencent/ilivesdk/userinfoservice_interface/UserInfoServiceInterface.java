/*
 * Declares looking up one or many users' profiles, each answering through its own success and
 * failure callback. It also declares holding the logged-in user's profile, written with
 * setUserInfo and read back with getUserInfo. Host services come through the adapter set with
 * setAdapter.
 */
package com.tencent.ilivesdk.userinfoservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;

import java.util.List;

/**
 * Users' profiles from the server, and the logged-in user's own profile once known.
 */
public interface UserInfoServiceInterface extends ServiceBaseInterface {
    void setAdapter(UserInfoServiceAdapter adapter);

    void queryUserInfo(long ownerUid, OnQueryUserInfoCallback callback);

    void batchQueryUserInfos(List<Long> ownerUids, OnBatchQueryUserInfosCallback callback);

    void setUserInfo(UserInfo userInfo);

    UserInfo getUserInfo();

    interface OnQueryUserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onFail(boolean isTimeout, int errCode, String errMsg);
    }

    interface OnBatchQueryUserInfosCallback {
        void onSuccess(List<UserInfo> userInfos);

        void onFail(boolean isTimeout, int errCode, String errMsg);
    }
}
