/*
 * Fetches a user's personal info with the GetPersonalInfo command and may cache the reply.
 * requestData builds the request from uid, mask and source and parses the reply. Only when
 * err_code is 0 does it store the reply in the slot chosen by cacheType. The listener hears the
 * outcome in every case, with a null response after a parse failure, error or timeout. Storing the
 * signed-in user's data also copies the nick and logo into the account proxy.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

/**
 * Loads a user's personal information through the channel. cacheType 1 keeps the answer as the
 * signed-in user's data (getMineData), 2 as the current anchor's (until resetAnchorData), 0 keeps
 * nothing.
 */
public class PersonalDataManager {
    private static final String TAG = "PersonalDataManager";
    public static final int CACHE_MINE = 1;
    public static final int CACHE_ANCHOR = 2;

    /**
     * Created eagerly, so every caller shares the same two cache slots.
     */
    private static final PersonalDataManager instance = new PersonalDataManager();

    /**
     * Null until a successful CACHE_MINE request or a call to setmMineUserData.
     */
    private NewUserCenterInfo.GetPersonalInfoRsp mMineUserData;
    /**
     * Set on a CACHE_ANCHOR success; null before that and after resetAnchorData.
     */
    private NewUserCenterInfo.GetPersonalInfoRsp mAnchorData;

    public static PersonalDataManager getInstance() {
        return instance;
    }

    public NewUserCenterInfo.GetPersonalInfoRsp getMineData() {
        return mMineUserData;
    }

    public void setmMineUserData(NewUserCenterInfo.GetPersonalInfoRsp data) {
        mMineUserData = data;
        // The account gives the signed-in user's own name and head (AccountMgr.getUser()).
        if (data != null && data.user_basic_info.has()) {
            AccountProxy account = AppRuntime.getLcsClient().getAccountProxy();
            account.userName = data.user_basic_info.user_nick.get();
            // The logo field is a byte string, decoded here as UTF-8.
            account.headUrl = data.user_basic_info.user_logo_url.get().toStringUtf8();
        }
    }

    public void resetAnchorData() {
        mAnchorData = null;
    }

    public void requestData(int mask, int source, long uin, final int cacheType, final PersonalDataManagerListener listener) {
        NewUserCenterInfo.GetPersonalInfoReq req = new NewUserCenterInfo.GetPersonalInfoReq();
        req.uid.set(uin);
        req.mask.set(mask);
        req.source.set(source);
        new CsTask()
                .setServiceCmd("now.newuserinfo.GetPersonalInfo")
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        NewUserCenterInfo.GetPersonalInfoRsp rsp = new NewUserCenterInfo.GetPersonalInfoRsp();
                        try {
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.printStackTrace(e);
                            // A reply that can't be parsed reports failure with a null response
                            // and caches nothing.
                            notifyResult(listener, false, null);
                            return;
                        }
                        // A non-zero err_code is still passed to the listener together with its
                        // response, but is never cached.
                        boolean success = rsp.err_code.get() == 0;
                        if (success && cacheType == CACHE_MINE) {
                            setmMineUserData(rsp);
                        } else if (success && cacheType == CACHE_ANCHOR) {
                            mAnchorData = rsp;
                        }
                        notifyResult(listener, success, rsp);
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.error(TAG, "request personal data error " + code + " " + msg);
                        notifyResult(listener, false, null);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        // A timeout reports the same failure as an error, but without a log line.
                        notifyResult(listener, false, null);
                    }
                })
                .send(req);
    }

    private static void notifyResult(PersonalDataManagerListener listener, boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp) {
        // The listener may be null; the request then only fills the cache.
        if (listener != null) {
            listener.onPersonalDataResult(success, rsp);
        }
    }

    public interface PersonalDataManagerListener {
        void onPersonalDataResult(boolean success, NewUserCenterInfo.GetPersonalInfoRsp rsp);
    }
}
