/*
 * Sends this module's privilege requests through CsTask under app id 26118 and hands the decoded
 * replies to callers. Every status overload goes through requestPrivilegeStatusOfUid (command 1);
 * a successful status reply for the signed-in user is cached in masterStatus, which isNowStatusOn
 * reads. requestPrivilegeSetting (command 5) fetches the current account's config, and
 * updatePrivilegeSetting (command 6) writes one. Listener callbacks come from the CsTask handlers,
 * and the error and timeout paths of the two read requests only log.
 */
package com.tencent.facevalue.module.privilege.logic;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.now.AppearancePrivilegeProto;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

public class PrivilegeDataController {
    /**
     * Created eagerly when the class loads. The private constructor leaves getInstance as the only
     * access.
     */
    private static PrivilegeDataController instance = new PrivilegeDataController();
    /**
     * Null until a status reply with result 0 arrives for the signed-in user. It is replaced on
     * each such reply and is read by isNowStatusOn.
     */
    public AppearancePrivilegeProto.GetMasterStatusRsp masterStatus;

    private PrivilegeDataController() {

    }

    public static PrivilegeDataController getInstance() {
        return instance;
    }

    /**
     * Refreshes only the cached status, with no callback and need_city_top 0.
     */
    public void requestPrivilegeStatus() {
        requestPrivilegeStatus(null);
    }

    public void requestPrivilegeStatus(final OnGetPrivilegeStatusListener listener) {
        requestPrivilegeStatusOfUid(AppRuntime.getAccount().getUid(), 0, listener);
    }

    /**
     * Same as the listener overload, but passes needCityTop into the request instead of 0.
     */
    public void requestPrivilegeStatusWithCityTop(int needCityTop, final OnGetPrivilegeStatusListener listener) {
        requestPrivilegeStatusOfUid(AppRuntime.getAccount().getUid(), needCityTop, listener);
    }

    /**
     * Builds the request for uid and sends it with a retry count of 3 set on the task. The
     * listener fires only when the reply parses and its result is 0. A non-zero result, a parse
     * failure, an error or a timeout is only logged, so the caller gets no callback in those
     * cases.
     */
    public void requestPrivilegeStatusOfUid(final long uid, int needCityTop, final OnGetPrivilegeStatusListener listener) {
        AppearancePrivilegeProto.GetMasterStatusReq req = new AppearancePrivilegeProto.GetMasterStatusReq();
        req.target_uid.set(uid);
        req.need_city_top.set(needCityTop);
        new CsTask()
                .setAppId(26118)
                .setCmd(1)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] rsp) {
                        AppearancePrivilegeProto.GetMasterStatusRsp ack = new AppearancePrivilegeProto.GetMasterStatusRsp();
                        try {
                            ack.mergeFrom(rsp);
                            LogUtil.debug("PrivilegeDataController", "getPrivilegeStatusReq ret_code = " + ack.result.get());
                            if (ack.result.get() == 0) {
                                LogUtil.debug("PrivilegeDataController", "getPrivilegeStatusReq uin = " + uid + ", now_status = "
                                    + ack.now_status.get() + ", check_status = " + ack.check_status.get() + ", qq_staus = " + ack.is_qq_master.get());

                                // Only cache the status of the signed-in user
                                User user = UserManager.getInstance().getSelfInfo();
                                // A status fetched for another uid, or while no self info is
                                // loaded, still goes to the listener but is not cached.
                                if (user != null && user.uid == uid) {
                                    masterStatus = ack;
                                }

                                if (listener != null) {
                                    listener.onStatusReceived(ack);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.debug("PrivilegeDataController", "getPrivilegeStatusReq e = " + e);
                        }
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtil.debug("PrivilegeDataController", "getPrivilegeStatusReq onError code = " + errCode);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.debug("PrivilegeDataController", "getPrivilegeStatusReq onTimeout");
                    }
                })
                .setRetryCount(3)
                .send(req);
    }

    /**
     * Asks for the current account's config; target_uid is a repeated field that holds only this
     * uid. Unlike the status path, the listener gets every parsed reply whatever its result, so
     * callers must check rsp.result. An error or a timeout gives no callback.
     */
    public void requestPrivilegeSetting(final OnGetPrivilegeSettingListener listener) {
        AppearancePrivilegeProto.GetMasterConfigInfoReq req = new AppearancePrivilegeProto.GetMasterConfigInfoReq();
        long uid = AppRuntime.getAccount().getUid();
        req.target_uid.add(uid);
        new CsTask()
                .setAppId(26118)
                .setCmd(5)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] msg) {
                        LogUtil.debug("PrivilegeDataController", "getPrivateSetting onRecv");
                        AppearancePrivilegeProto.GetMasterConfigInfoRsp rsp = new AppearancePrivilegeProto.GetMasterConfigInfoRsp();
                        try {
                            rsp.mergeFrom(msg);
                            LogUtil.debug("PrivilegeDataController", "getPrivateSetting result = " + rsp.result.get());
                            if (listener != null) {
                                listener.onSettingReceived(rsp);
                            }
                        } catch (Exception e) {
                            LogUtil.debug("PrivilegeDataController", "getPrivateSetting e = " + e);
                        }
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int errCode, String reason) {
                        LogUtil.debug("PrivilegeDataController", "getPrivateSetting onError code = " + errCode);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        LogUtil.debug("PrivilegeDataController", "getPrivateSetting onTimeout");
                    }
                })
                .setRetryCount(3)
                .send(req);
    }

    /**
     * Sends settingData as the new config, and a null settingData sends nothing and never calls
     * the listener. Otherwise the listener is called once: with true only for result 0, and with
     * false for a non-zero result, a parse failure, an error or a timeout. No retry count is set
     * on this task, unlike the two reads.
     */
    public void updatePrivilegeSetting(AppearancePrivilegeProto.PrivilegeContent settingData, final OnSetPrivilegeSettingListener listener) {
        if (settingData != null) {
            AppearancePrivilegeProto.SetMasterConfigInfoReq req = new AppearancePrivilegeProto.SetMasterConfigInfoReq();
            req.content.set(settingData);
            new CsTask()
                    .setAppId(26118)
                    .setCmd(6)
                    .setOnRecv(new OnCsRecv() {
                        @Override
                        public void onRecv(byte[] msg) {
                            LogUtil.debug("PrivilegeDataController", "setPrivateSetting onRecv");
                            AppearancePrivilegeProto.SetMasterConfigInfoRsp rsp = new AppearancePrivilegeProto.SetMasterConfigInfoRsp();
                            try {
                                rsp.mergeFrom(msg);
                                LogUtil.debug("PrivilegeDataController", "setPrivateSetting result = " + rsp.result.get());
                                if (rsp.result.get() == 0) {
                                    if (listener != null) {
                                        listener.onSettingUpdated(true);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onSettingUpdated(false);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.debug("PrivilegeDataController", "setPrivateSetting e = " + e);
                                if (listener != null) {
                                    listener.onSettingUpdated(false);
                                }
                            }
                        }
                    })
                    .setOnError(new OnCsError() {
                        @Override
                        public void onError(int errCode, String reason) {
                            LogUtil.debug("PrivilegeDataController", "setPrivateSetting onError code = " + errCode);
                            if (listener != null) {
                                listener.onSettingUpdated(false);
                            }
                        }
                    })
                    .setOnTimeout(new OnCsTimeout() {
                        @Override
                        public void onTimeout() {
                            LogUtil.debug("PrivilegeDataController", "setPrivateSetting onTimeout");
                            if (listener != null) {
                                listener.onSettingUpdated(false);
                            }
                        }
                    })
                    .send(req);
        }
    }

    public boolean isNowStatusOn() {
        // Returns false until a status is cached. A now_status of 1 means on, and any other value
        // means off.
        return masterStatus != null && masterStatus.now_status.get() == 1;
    }

    /**
     * Returns true in every case, without looking at masterStatus.
     */
    public boolean isPrivilegeEnabled() {
        return true;
    }

    /**
     * Callback of the status request, called only with replies whose result is 0.
     */
    public interface OnGetPrivilegeStatusListener {
        void onStatusReceived(AppearancePrivilegeProto.GetMasterStatusRsp rsp);
    }

    /**
     * Callback of the config read; the reply's result may be non-zero.
     */
    public interface OnGetPrivilegeSettingListener {
        void onSettingReceived(AppearancePrivilegeProto.GetMasterConfigInfoRsp rsp);
    }

    /**
     * Callback of the config write; success is true only when the server result was 0.
     */
    public interface OnSetPrivilegeSettingListener {
        void onSettingUpdated(boolean success);
    }
}
