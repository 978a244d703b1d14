package com.tencent.now.app.userinfomation.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;

import java.util.Observable;

/**
 * Brings the signed-in user's profile (with what it took over from QQ, such as the hometown)
 * from the server again, and tells the pages that watch the sync when it is done.
 */
public class SyncQQUserInfoMgr extends Observable {
    private static final String TAG = "SyncQQUserInfoMgr";
    /** All blocks of the personal info. */
    private static final int MASK_ALL = 511;

    private static final SyncQQUserInfoMgr instance = new SyncQQUserInfoMgr();

    public static SyncQQUserInfoMgr getInstance() {
        return instance;
    }

    public void syncUserInfo() {
        PersonalDataManager.getInstance().requestData(MASK_ALL, 1, AccountMgr.getInstance().getUid(),
                PersonalDataManager.CACHE_MINE, new PersonalDataManager.PersonalDataManagerListener() {
                    @Override
                    public void onPersonalDataResult(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
                        LogUtil.info(TAG, "user info synced: " + success);
                        setChanged();
                        notifyObservers(success);
                    }
                });
    }
}
