package com.tencent.now.app.userinfomation.logic;

import android.app.Activity;
import android.content.Intent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.activity.SyncProfileSuccActivity;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Brings the signed-in user's profile (with what it took over from QQ, such as the hometown)
 * from the server again, and tells the pages that watch the sync when it is done. It also holds
 * the QQ profile sync of the sync pages (tip, picture choice): the heads offered, the chosen one,
 * and the commit of the choice.
 */
public class SyncQQUserInfoMgr extends Observable {
    private static final String TAG = "SyncQQUserInfoMgr";
    /** All blocks of the personal info. */
    public static final int MASK_ALL = 511;

    private static final SyncQQUserInfoMgr instance = new SyncQQUserInfoMgr();

    /** The heads the picture page offers. */
    private final ArrayList<HeadPicInfo> headPicList = new ArrayList<>();
    /** The pictures of the QQ profile that go onto the picture wall; the picture page takes the chosen head out. */
    private final ArrayList<HeadPicInfo> qqHeadPicList = new ArrayList<>();
    /** The head the user has now, offered beside the QQ ones. */
    private HeadPicInfo otherHeadPicInfo;
    private HeadPicInfo selectedHeadPicInfo;
    /** Free places on the picture wall. */
    private int freePicCount;
    /** True from startSync until the selection is committed: the pages of the sync show only then. */
    private boolean syncing;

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

    /**
     * Starts a sync from the profile the server took from QQ: its pictures are the heads to choose
     * from and go onto the picture wall (at most freePicCount of them), the present head is chosen
     * until the user picks another.
     */
    public void startSync(NewUserCenterInfo.GetPersonalInfoRsp qqProfile, String currentHeadUrl, int freePicCount) {
        headPicList.clear();
        qqHeadPicList.clear();
        for (String url : qqProfile.user_detail_info.pic_urls.get()) {
            headPicList.add(new HeadPicInfo(url));
        }
        qqHeadPicList.addAll(headPicList);
        otherHeadPicInfo = currentHeadUrl == null || currentHeadUrl.length() == 0 ? null : new HeadPicInfo(currentHeadUrl);
        selectedHeadPicInfo = otherHeadPicInfo;
        this.freePicCount = freePicCount;
        syncing = true;
    }

    public boolean canShowPage(String page) {
        LogUtil.info(TAG, "canShowPage " + page + ": " + syncing);
        return syncing;
    }

    public ArrayList<HeadPicInfo> getHeadPicList() {
        return headPicList;
    }

    public ArrayList<HeadPicInfo> getQQHeadPicList() {
        return qqHeadPicList;
    }

    public HeadPicInfo getOtherHeadPicInfo() {
        return otherHeadPicInfo;
    }

    public HeadPicInfo getSelectedHeadPicInfo() {
        return selectedHeadPicInfo;
    }

    public void setSelectedHeadPicInfo(HeadPicInfo info) {
        selectedHeadPicInfo = info;
    }

    /**
     * Puts the QQ pictures that are not the chosen head after the user's own on the picture wall,
     * as many as there are free places. When the server takes it, the sync ends: the profile is
     * brought again (which closes the sync pages) and the success page opens.
     */
    public void commitSelection() {
        NewUserCenterInfo.ChangePersonalInfoReq req = new NewUserCenterInfo.ChangePersonalInfoReq();
        NewUserCenterInfo.GetPersonalInfoRsp mine = PersonalDataManager.getInstance().getMineData();
        if (mine != null) {
            req.user_detail_info.pic_urls.set(new ArrayList<>(mine.user_detail_info.pic_urls.get()));
        }
        int added = 0;
        for (HeadPicInfo info : qqHeadPicList) {
            if (added >= freePicCount) {
                break;
            }
            if (!info.equals(selectedHeadPicInfo)) {
                req.user_detail_info.pic_urls.add(info.url);
                ++added;
            }
        }
        new CsTask()
                .setServiceCmd("now.newuserinfo.ChangePersonalInfo")
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        NewUserCenterInfo.ChangePersonalInfoRsp rsp = new NewUserCenterInfo.ChangePersonalInfoRsp();
                        try {
                            rsp.mergeFrom(data);
                        } catch (InvalidProtocolBufferMicroException e) {
                            LogUtil.printStackTrace(e);
                            return;
                        }
                        LogUtil.info(TAG, "commit selection result " + rsp.result_code.get());
                        if (rsp.result_code.get() == 0) {
                            syncing = false;
                            syncUserInfo();
                            Activity activity = AppRuntime.getActivityMgr().getTopActivity();
                            if (activity != null) {
                                activity.startActivity(new Intent(activity, SyncProfileSuccActivity.class));
                            }
                        }
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        LogUtil.error(TAG, "commit selection error " + code + " " + msg);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.error(TAG, "commit selection timeout");
                    }
                })
                .send(req);
    }

    /** One picture a head can be taken from; two are the same picture when their urls are. */
    public static class HeadPicInfo {
        public final String url;

        public HeadPicInfo(String url) {
            this.url = url;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof HeadPicInfo && url.equals(((HeadPicInfo) o).url);
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
