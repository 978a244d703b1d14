/*
 * Opens the user profile card when a user's avatar is clicked, subject to client and app checks,
 * and closes it on room exit or destroy. onCreate builds the card component, looks up the room
 * engine services and starts observing ClickUserHeadEvent and CloseMiniCardEvent. openMiniCard
 * copies the clicked user into a MiniCardUidInfo shared by the card callbacks. When the card
 * registers its updater, queryUserStatus fills that object's ban and admin flags, and a later
 * MANAGE click forwards them as a SupervisionMenuEvent; follow changes from the card are posted as
 * FollowEvent.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.LiveClientTypeUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.datamodel.UidInfo;
import com.tencent.ilive.pages.room.events.ClickUserHeadEvent;
import com.tencent.ilive.pages.room.events.CloseMiniCardEvent;
import com.tencent.ilive.pages.room.events.FollowEvent;
import com.tencent.ilive.pages.room.events.SupervisionMenuEvent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardOpenReq;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardUidInfo;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardClickData;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardFollowCallback;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.MiniCardUiType;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.callback.UiUpdater;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;

/**
 * 直播间点击用户头像后的用户资料弹窗模块
 */
public class BaseMiniCardModule extends RoomBizModule {
    public MiniCardComponent miniCard;
    public SupervisionServiceInterface supervisionService;
    public DataReportInterface dataReport;
    public AppGeneralInfoService appInfoService;
    public RoomServiceInterface roomService;
    public LoginServiceInterface loginService;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        miniCard = getComponentFactory().getComponent(MiniCardComponent.class).setRootView(getRootView()).build();
        supervisionService = getRoomEngine().getService(SupervisionServiceInterface.class);
        dataReport = getRoomEngine().getService(DataReportInterface.class);
        appInfoService = getRoomEngine().getService(AppGeneralInfoService.class);
        roomService = getRoomEngine().getService(RoomServiceInterface.class);
        loginService = getRoomEngine().getService(LoginServiceInterface.class);

        // The observers are registered after the services above are set, because the click handler
        // uses appInfoService, roomService and loginService.
        observeUserHeadClick();
        observeCloseMiniCard();
    }

    public final void observeCloseMiniCard() {
        getEvent().observe(CloseMiniCardEvent.class, new Observer<CloseMiniCardEvent>() {
            @Override
            public void onChanged(@Nullable CloseMiniCardEvent event) {
                if (miniCard != null) {
                    miniCard.dismissMiniCardDialog();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMiniCard();
    }

    /**
     * Shared by onDestroy and by onExitRoom(false). It closes the card before the report dialog.
     */
    public final void releaseMiniCard() {
        if (null != miniCard) {
            miniCard.dismissMiniCardDialog();
            miniCard.dismissReportDialog();
        }
    }

    public final void observeUserHeadClick() {
        getEvent().observe(ClickUserHeadEvent.class, new Observer<ClickUserHeadEvent>() {
            @Override
            public void onChanged(ClickUserHeadEvent event) {
                UidInfo uidInfo = event.getUidInfo();
                getLog().i("minicard", "ClickUser--clicked businessUid:" + uidInfo.businessUid);
                //判断是否隐藏userinfo页
                int selfClientType = appInfoService.getClientType();
                int clickClientType = uidInfo.clientType;
                getLog().i("minicard", "ClickUser--selfClientType:"
                        + selfClientType + ";"
                        + "userClientType=" + clickClientType);
                if (selfClientType == clickClientType) {
                    openMiniCard(event);
                } else {
                    // 判断是否为主播
                    if (roomService.getLiveInfo() == null) {
                        getLog().e("minicard", "Room liveInfo is null");
                        return;
                    }

                    getLog().i("minicard", "ClickUser--clicked uid:"
                            + uidInfo.uid + ";anchorUid:"
                            + roomService.getLiveInfo().anchorInfo.uid);
                    if (roomService.getLiveInfo().anchorInfo.uid == uidInfo.uid
                            || loginService.getLoginInfo().uid == uidInfo.uid) {
                        openMiniCard(event);
                    } else {
                        // LiveClientTypeUtil maps each client type to an app id, so different
                        // client types can still share one; only then does a user from another
                        // client get a card.
                        int selfAppId = LiveClientTypeUtil.getAppId(selfClientType);
                        int clickAppId = LiveClientTypeUtil.getAppId(clickClientType);
                        getLog().i("minicard", "ClickUser--selfAppId:"
                                + selfAppId + ";"
                                + "userAppId:" + clickAppId);
                        if (selfAppId == clickAppId) {
                            openMiniCard(event);
                        }
                    }
                }
            }
        });
    }

    public final void openMiniCard(ClickUserHeadEvent event) {
        final UidInfo uidInfo = event.getUidInfo();
        // Both callbacks below capture this object: the status queries write into it and a MANAGE
        // click reads it, so its flags reflect whatever answers have arrived by click time.
        final MiniCardUidInfo miniCardUidInfo = new MiniCardUidInfo();
        miniCardUidInfo.uid = uidInfo.uid;
        miniCardUidInfo.businessUid = uidInfo.businessUid;
        miniCardUidInfo.clientType = uidInfo.clientType;
        final MiniCardOpenReq openReq = new MiniCardOpenReq();
        openReq.uidInfo = miniCardUidInfo;
        openReq.clickFrom = event.getClickFrom();

        // The callbacks are replaced on each open so they refer to the user of this click.
        miniCard.setCallback(new MiniCardCallback() {
            @Override
            public void onUiClick(MiniCardUiType clickType, MiniCardClickData clickData, UiUpdater mUiNotifier) {
                logMessage("click card view, clickType=" + clickType);
                if (clickType == MiniCardUiType.MANAGE) {
                    // Passes the ban and admin flags as they are stored when the click happens; if
                    // the queries have not answered yet, these are MiniCardUidInfo's initial
                    // values.
                    getEvent().post(new SupervisionMenuEvent(miniCardUidInfo.uid, miniCardUidInfo.mIsRoomAdmin, miniCardUidInfo.mIsForbiddenState));
                } else if (clickType == MiniCardUiType.FOLLOW) {
                    // Subclasses react to follow clicks through onMiniCardStateChanged, which is
                    // empty here.
                    onMiniCardStateChanged(clickData.clickable, miniCardUidInfo);
                } else if (clickType == MiniCardUiType.AVATAR) {
                    ClickEventInterface clickEventInterface = BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class).getClickEvent();
                    // If the host proxy returns no click-event handler, the avatar click does
                    // nothing here.
                    if (clickEventInterface != null) {
                        clickEventInterface.isClickTooFast(miniCardUidInfo.uid);
                    }

                }
            }

            @Override
            public void registerUpdater(UiUpdater uiUpdater) {
                // Status is queried only once the card registers its updater, so data is fetched
                // only for a card that opened.
                queryUserStatus(miniCardUidInfo);
            }
        });
        miniCard.setFollowCallback(new MiniCardFollowCallback() {
            @Override
            public void onFollowChanged(long sid, boolean isFollow) {
                // 关注状态变更，通知房间
                getEvent().post(new FollowEvent(sid, isFollow));
            }

            @Override
            public void onFollowFail() {
                getLog().i("minicard", "onFollowAnchorFail");
            }
        });
        miniCard.open(openReq);
    }

    /**
     * 查询用户是否被禁言及是否为房管
     */
    public final void queryUserStatus(final MiniCardUidInfo uidInfo) {
        RoomBizContext roomBizContext = getRoomBizContext();
        // The anchor uid and the room id come from the context; both are sent with
        // each query.
        long roomId = roomBizContext.liveInfo.anchorInfo.uid;
        long avRoomId = roomBizContext.getRoomInfo().roomId;
        // The ban and admin queries are sent together and answer independently; a failure only
        // logs and leaves the matching flag unchanged.
        supervisionService.getBanChatInterface().queryIsBanedChat(roomId, avRoomId, uidInfo.uid,
                new BanChatInterface.QueryIsBanedChatCallback() {
                    @Override
                    public void onFail(boolean isForbidded, int errCode, String errMsg) {
                        logMessage("query banned failed, errorCode=" + errCode + ", msg=" + errMsg);
                    }

                    @Override
                    public void onSuccess(long id, boolean state) {
                        logMessage("query banned success, isBanned=" + state);
                        uidInfo.mIsForbiddenState = state;
                    }
                });

        supervisionService.getRoomAdminInterface().queryIsAdmin(roomId, avRoomId, uidInfo.uid, new RoomAdminInterface.QueryIsAdminCallback() {
            @Override
            public void onSuccess(long toUid, boolean isAdmin) {
                logMessage("query admin success, isAdmin=" + isAdmin);
                uidInfo.mIsRoomAdmin = isAdmin;
            }

            @Override
            public void onFail(boolean isAdmin, int errCode, String errMsg) {
                logMessage("query admin failed, errorCode=" + errCode + ", errMsg=" + errMsg);
            }
        });
    }


    public final void logMessage(String message) {
        // Logs straight to Android's Log under the tag minicard instead of using the module
        // logger.
        Log.i("minicard", message);
    }

    /**
     * Hook for subclasses, called on FOLLOW clicks with the click data's clickable flag and the
     * shared user info.
     */
    public void onMiniCardStateChanged(boolean display, MiniCardUidInfo uidInfo) {

    }

    @Override
    public void onExitRoom(boolean isScreenChanged) {
        super.onExitRoom(isScreenChanged);
        // An exit caused by a screen change leaves the card and report dialog as they are; any
        // other exit dismisses both.
        if (!isScreenChanged) {
            releaseMiniCard();
        }
    }
}
