package com.tencent.hy.kernel.account;

import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;

/** Hands the signed-in user's profile to views, on the main thread. */
public class LiveUserManager {

    public interface OnUser {
        void onUser(User user);
    }

    /** Asks the server for the signed-in user's profile (basic info), which the account keeps. */
    public static void fetchSelfUser(final OnUser callback) {
        PersonalDataManager.getInstance().requestData(1, 1, AccountMgr.getInstance().getUid(), PersonalDataManager.CACHE_MINE,
                new PersonalDataManager.PersonalDataManagerListener() {
                    @Override
                    public void onPersonalDataResult(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
                        callback.onUser(UserManager.getInstance().getSelfInfo());
                    }
                });
    }
}
