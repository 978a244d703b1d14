/*
 * Builds the mini card component and wires it to the room's mini card service through an adapter.
 * UI requests for card info, following and follow-state queries are copied from UI models into
 * service request models and sent to the service. The replies are mapped back to UI models or
 * plain results on the UI callbacks. Services are fetched once in build and stored in fields that
 * the service callbacks and buildUIModel read later, so build must run before any of them is used,
 * while most adapter getters look their service up again on every call.
 */
package com.tencent.ilive.components.minicardcomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.minicardcomponent.MiniCardComponentImpl;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardAdapter;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUIModel;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUidInfo;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.UIMiniCardReqModel;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.UIOnQueryMiniCardInfoCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnFollowUserCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UIOnQueryFollowCallback;
import com.tencent.ilivesdk.minicardservice_interface.MiniCardServiceInterface;
import com.tencent.ilivesdk.minicardservice_interface.OnFollowUserCallback;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryFollowCallback;
import com.tencent.ilivesdk.minicardservice_interface.OnQueryMiniCardInfoCallback;
import com.tencent.ilivesdk.minicardservice_interface.model.CardServerUidInfo;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.FollowUserRspModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardRspModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowReqModel;
import com.tencent.ilivesdk.minicardservice_interface.model.QueryFollowRspModel;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

public class MiniCardCreateBuilder extends BaseComponentBuilder {
    /**
     * These six service fields are set by build and stay null until it has run.
     */
    public MiniCardServiceInterface miniCardService;
    public ToastInterface toast;
    public LogInterface logger;
    public RoomServiceInterface roomService;
    public LoginServiceInterface loginService;
    public SupervisionServiceInterface supervisionService;

    @Override
    public Object build() {
        // Room-scoped services come from the room accessor, the login service from the user
        // accessor, and toast and logger from the app accessor.
        miniCardService = getRoomAccessor().getService(MiniCardServiceInterface.class);
        roomService = getRoomAccessor().getService(RoomServiceInterface.class);
        loginService = getUserServiceAccessor().getService(LoginServiceInterface.class);
        toast = getAppAccessor().getService(ToastInterface.class);
        supervisionService = getRoomAccessor().getService(SupervisionServiceInterface.class);
        logger = getAppAccessor().getService(LogInterface.class);
        MiniCardComponent miniCardComponent = new MiniCardComponentImpl();
        miniCardComponent.setAdapter(new MiniCardAdapter() {
            @Override
            public ToastInterface getToast() {
                // Returns the toast cached at build time, unlike the other getters here, which
                // query their accessor anew each time.
                return toast;
            }

            @Override
            public RoomServiceInterface getRoomService() {
                return getRoomAccessor().getService(RoomServiceInterface.class);
            }

            @Override
            public UICustomServiceInterface getUiCustomService() {
                return getAppAccessor().getService(UICustomServiceInterface.class);
            }

            @Override
            public DataReportInterface getDataReport() {
                return getAppAccessor().getService(DataReportInterface.class);
            }

            @Override
            public SupervisionServiceInterface getSupervisionService() {
                return getRoomAccessor().getService(SupervisionServiceInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return getAppAccessor().getService(AppGeneralInfoService.class);
            }

            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return getUserServiceAccessor().getService(LoginServiceInterface.class);
            }

            @Override
            public void queryMiniCardInfo(UIMiniCardReqModel reqModel, final UIOnQueryMiniCardInfoCallback callback) {
                // Each uid is rebuilt as a server-side uid info from the same uid and business uid
                // pair, and scene and type are passed through unchanged.
                MiniCardReqModel miniCardReqModel = new MiniCardReqModel();
                miniCardReqModel.fromUid = new CardServerUidInfo(reqModel.fromUid.uid, reqModel.fromUid.businessUid);
                miniCardReqModel.toUid = new CardServerUidInfo(reqModel.toUid.uid, reqModel.toUid.businessUid);
                miniCardReqModel.queryScene = reqModel.queryScene;
                miniCardReqModel.queryType = reqModel.queryType;
                miniCardService.queryMiniCardInfo(miniCardReqModel, new OnQueryMiniCardInfoCallback() {
                    @Override
                    public void onSuccess(MiniCardRspModel rspModel) {
                        // The raw response is turned into the UI model by buildUIModel, which also
                        // reads the anchor and the logged-in user from the cached services.
                        callback.onSuccess(buildUIModel(rspModel));
                    }

                    @Override
                    public void onFail(String errMsg) {
                        // Service failures reach the UI as onError, with the service's message
                        // unchanged.
                        callback.onError(errMsg);
                    }
                });
            }


            @Override
            public void followUser(final boolean isFollow, final MiniCardUidInfo uidInfo, final UIOnFollowUserCallback callback) {
                // Every follow request carries the same fixed source value and a verify code of 0,
                // so only the direction, target uid and client type change from call to call.
                FollowUserReqModel reqModel = new FollowUserReqModel();
                reqModel.isFollow = isFollow;
                reqModel.source = 20001;
                reqModel.verifyCode = 0;
                reqModel.targetUid = new CardServerUidInfo(uidInfo.uid, uidInfo.businessUid);
                reqModel.clientType = uidInfo.clientType;
                miniCardService.followUser(reqModel, new OnFollowUserCallback() {
                    @Override
                    public void onSuccess(FollowUserRspModel followUserRspModel) {
                        // The log line records the target uid, the requested direction and the
                        // server return code before the result is judged.
                        logger.i("MiniCardCreateProcessor", "onFollowUserSuccess uin:" + uidInfo.toString() + " isFollow:" + isFollow + " ret:" + followUserRspModel.retCode);

                        // A delivered reply is not enough: any non-zero retCode is reported as
                        // error text, for example retCode 5 becomes "errcode=5", and only 0 counts
                        // as success.
                        if (followUserRspModel.retCode != 0) {
                            callback.onError("errcode=" + followUserRspModel.retCode);
                        } else {
                            callback.onSuccess();
                        }
                    }
                });
            }

            @Override
            public void queryFollow(MiniCardUidInfo from, MiniCardUidInfo to, final UIOnQueryFollowCallback callback) {
                QueryFollowReqModel queryFollowReqModel = new QueryFollowReqModel();
                queryFollowReqModel.fromUid = new CardServerUidInfo(from.uid, from.businessUid);
                queryFollowReqModel.toUid = new CardServerUidInfo(to.uid, to.businessUid);

                miniCardService.queryFollow(queryFollowReqModel, new OnQueryFollowCallback() {
                    @Override
                    public void onSuccess(QueryFollowRspModel rspModel) {
                        logger.i("MiniCardCreateProcessor", "onQueryFollowSuccess: " + rspModel);
                        // The follow state from the reply is passed to the UI as is, with no
                        // mapping.
                        callback.onResult(rspModel.followState);
                    }
                });

            }
        });
        return miniCardComponent;
    }

    /**
     * Reads the anchor from the room's live info and the current user from the login info, so both
     * must be available when a card reply arrives, and copies every other field from the response.
     */
    public final MiniCardUIModel buildUIModel(MiniCardRspModel rspModel) {
        MiniCardUIModel uiModel = new MiniCardUIModel();

        uiModel.anchorUid =  new MiniCardUidInfo(roomService.getLiveInfo().anchorInfo.uid, roomService.getLiveInfo().anchorInfo.businessUid);
        uiModel.myUid =  new MiniCardUidInfo(loginService.getLoginInfo().uid, loginService.getLoginInfo().businessUid);
        uiModel.logoUrl = rspModel.logoUrl;
        uiModel.userNick = rspModel.userNick;
        uiModel.userGender = rspModel.userGender;
        uiModel.residentCity = rspModel.residentCity;
        // Only a followStatus of exactly 1 counts as followed, so 0, 2 or any other value gives
        // false.
        uiModel.isFollowed = rspModel.followStatus == 1;
        uiModel.explicitUid = rspModel.explicitUid;
        uiModel.totalFans = rspModel.totalFans;
        uiModel.totalFollows = rspModel.totalFollows;
        uiModel.hotValue = rspModel.hotValue;
        uiModel.heroValue = rspModel.heroValue;
        uiModel.isGuest = rspModel.isGuest;

        return uiModel;
    }

}
