package com.tencent.hy.kernel.account;

import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.now.app.userinfomation.UserInformationHelper;

import java.util.List;

/**
 * The user service ("user_service" in ProtocolContext): asks the user-info service for the users'
 * names and avatars and posts the answer as a BatchQueryUserInfoEvent.
 */
public class UserProfileService implements UserProfile {
    @Override
    public void batchQueryUserInfo(int source, long roomId, int accountType, long[] uids) {
        UserInformationHelper.queryUserInfo(null, new UserInformationHelper.UserInfoListener() {
            @Override
            public void onUserInfoResult(int result, List<User> users) {
                BatchQueryUserInfoEvent event = new BatchQueryUserInfoEvent();
                event.resultCode = result;
                event.users = users;
                NotificationCenter.getInstance().post(event);
            }
        }, roomId, accountType, true, uids);
    }
}
