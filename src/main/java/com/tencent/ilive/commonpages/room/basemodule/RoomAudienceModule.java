/*
 * Builds the audience list UI component and turns its callbacks into page events. onCreate builds
 * the component into the member_list_slot view and installs a filter that hides the anchor.
 * onEnterRoom later copies the room id and anchor uid from the room's live info into fields and
 * into the component. Until onEnterRoom runs, anchorUid holds 0, and that is the value the filter
 * compares against. User clicks post a ClickUserHeadEvent carrying a UidInfo, and a click on list
 * entry 0 can open a dialog list of users.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.datamodel.UidInfo;
import com.tencent.ilive.pages.room.events.AudLoadUiEvent;
import com.tencent.ilive.pages.room.events.ClickUserHeadEvent;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardClickFrom;
import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickAdapter;
import com.tencent.ilive.uicomponent.roomswitchui_interface.IModule;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceUIInterface;
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;

/**
 * 观众模块, 观众列表管理
 */
public class RoomAudienceModule extends RoomBizModule {

    public RoomAudienceUIInterface memberListUi;
    public long roomId;
    public long anchorUid;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Any exception from building the component or installing the filter is printed and
        // swallowed, so module creation still completes.
        try {
            initMemberList();
            addUserFilter();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onEnterRoom(boolean isLandscape) {
        super.onEnterRoom(isLandscape);
        LiveInfo liveInfo = getRoomBizContext().liveInfo;
        // roomId and anchorUid are set here, after onCreate, and the filter reads anchorUid later.
        roomId = liveInfo.roomInfo.roomId;
        anchorUid = liveInfo.anchorInfo.uid;
        memberListUi.setRoomInfo(anchorUid, roomId);
    }

    public void addUserFilter() {
        memberListUi.setFilter(new IModule() {
            @Override
            public boolean accept(UserUI userUI) {
                // anchorUid is read on every call, so after onEnterRoom the anchor's entry is
                // rejected and every other user passes. Before that, only a user with uid 0 is
                // rejected.
                return userUI.uid != anchorUid;
            }
        });
    }


    public final void initMemberList() {
        memberListUi = getComponentFactory().getComponent(RoomAudienceUIInterface.class).setRootView(getRootView().findViewById(R.id.member_list_slot)).build();
        //数据监听器
        memberListUi.setDataReceiver(new RoomAudienceUIInterface.ListDataReceiver() {

            @Override
            public void onLoad() {
                // Each load request from the list is forwarded to the page event bus as an
                // AudLoadUiEvent.
                getEvent().post(new AudLoadUiEvent((short) 4));
            }

        });
        //弹出控件根容器
        memberListUi.setPanContainer(getRootView().findViewById(R.id.member_list_pan));
        //观众点击事件
        memberListUi.setClickAdapter(new AudienceClickAdapter() {
            @Override
            public void onUserClick(UserUI user, View fromView, boolean risk, boolean isTop) {
                // Only uid, businessUid and clientType are copied, and listeners of
                // ClickUserHeadEvent receive this UidInfo.
                UidInfo uidInfo = new UidInfo();
                uidInfo.uid = user.uid;
                uidInfo.businessUid = user.businessUid;
                uidInfo.clientType = user.clientType;
                getEvent().post(new ClickUserHeadEvent(uidInfo, isTop ? MiniCardClickFrom.ROOM_AUDIENCE_BOTTOM : MiniCardClickFrom.ROOM_AUDIENCE_TOP));
            }

            @Override
            public void onListClick(int index, View parentView) {
                // KeyboardUtil needs an Activity, so the keyboard is hidden only when the module
                // context is one.
                if (RoomAudienceModule.this.context instanceof Activity) {
                    KeyboardUtil.hideKeyboard((Activity) RoomAudienceModule.this.context);
                }

                // A click on any index other than 0 stops here, after hiding the keyboard.
                if (index == 0) {
                    ClickEventInterface clickEventInterface = BizEngineMgr.getInstance().getLiveEngine()
                            .getService(HostProxyInterface.class)
                            .getClickEvent();
                    // The dialog path runs when the host proxy has no click handler or when its
                    // canClickIn rejects the view's context. If canClickIn returns true, nothing
                    // further happens here.
                    if (clickEventInterface == null || !clickEventInterface.canClickIn(parentView.getContext())) {
                        // In landscape a toast is shown instead of the dialog.
                        if (RoomAudienceModule.this.isLandscape) {
                            Toast.makeText(RoomAudienceModule.this.context, "横屏不展示弹框列表", Toast.LENGTH_SHORT).show();
                        } else {
                            memberListUi.showListDialog(new AudienceClickAdapter() {
                                @Override
                                public void onUserClick(UserUI user, View fromView, boolean risk, boolean isTop) {
                                    // Users flagged as risk only get a toast with their uid. Other
                                    // users post the same event as the outer adapter, but their
                                    // clientType comes from initClientType.
                                    if (risk) {
                                        Toast.makeText(RoomAudienceModule.this.context, "Userc click: " + user.uid, Toast.LENGTH_SHORT).show();
                                    } else {
                                        UidInfo uidInfo = new UidInfo();
                                        uidInfo.uid = user.uid;
                                        uidInfo.businessUid = user.businessUid;
                                        uidInfo.clientType = user.initClientType;
                                        getEvent().post(new ClickUserHeadEvent(uidInfo, isTop ? MiniCardClickFrom.ROOM_AUDIENCE_BOTTOM : MiniCardClickFrom.ROOM_AUDIENCE_TOP));
                                    }

                                }
                            });
                        }

                    }
                }
            }
        });
    }


}
