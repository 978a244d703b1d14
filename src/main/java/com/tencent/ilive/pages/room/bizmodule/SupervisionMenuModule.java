/*
 * Shows the room management menu for a chosen user and carries out the picked action through the
 * supervision service: mute or unmute, removal from the room, and appointing or revoking an admin.
 * Muting and removal first open a second menu of reasons fetched from the service, and the chosen
 * reason's type is sent with the request. Each click or cancel on these menus sends a click report
 * whose zt_str1 value identifies the choice. Results appear as toasts or dialogs. All handlers
 * rely on the services and component that onCreate sets up.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.events.ShowRoomAdminListEvent;
import com.tencent.ilive.pages.room.events.SupervisionMenuEvent;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuComponent;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.KickOutRoomInterface;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;

import java.util.ArrayList;
import java.util.List;

public class SupervisionMenuModule extends RoomBizModule {

    /**
     * These three fields are set in onCreate and used by every later handler without null checks.
     */
    private SupervisionMenuComponent menuComponent;
    private SupervisionServiceInterface supervisionService;
    private ToastInterface toastService;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        supervisionService = getRoomEngine().getService(SupervisionServiceInterface.class);
        // The menu component is attached to this module's root view before it is built.
        menuComponent = getComponentFactory().getComponent(SupervisionMenuComponent.class)
                .setRootView(getRootView())
                .build();
        toastService = getRoomEngine().getService(ToastInterface.class);

        getEvent().observe(SupervisionMenuEvent.class, new Observer<SupervisionMenuEvent>() {
            @Override
            public void onChanged(@Nullable SupervisionMenuEvent event) {
                // Each event opens a fresh menu for the user named by event.uid.
                showManageMenu(event);
            }
        });
    }

    //管理menu
    private void showManageMenu(final SupervisionMenuEvent event) {
        // The menu always holds three items: mute (type 1) or unmute (2) depending on
        // event.isBanned, removal (3), and appoint admin (4) or revoke admin (5) depending on
        // event.isAdmin. The type alone decides the action in onItemClick.
        final List<SlidingMenuItem> items = new ArrayList<>();
        if (event.isBanned) {
            items.add(new SlidingMenuItem(2, "取消禁言"));
        } else {
            items.add(new SlidingMenuItem(1, "禁言"));
        }
        items.add(new SlidingMenuItem(3, "移出直播间"));
        if (event.isAdmin) {
            items.add(new SlidingMenuItem(5, "取消管理员"));
        } else {
            items.add(new SlidingMenuItem(4, "任命管理员"));
        }

        // The activity's fragment manager hosts the menu, so the module's context must be a
        // FragmentActivity.
        menuComponent.showMenu(((FragmentActivity) context).getSupportFragmentManager(), items, event.uid, new SlidingMenuClickListener() {
            @Override
            public void onItemClick(SlidingMenuItem item) {
                // Report value per choice: mute 2, unmute keeps this default of 3, removal 4,
                // appoint 0, revoke 1, while a cancel sends 5. For example, picking type 4 calls
                // setAdminFor(uid, true) and reports 0.
                int report = 3;
               switch (item.type){
                   case 1:
                       toggleBanFor(event.uid, true);
                       report = 2;
                       break;
                   case 2:
                       toggleBanFor(event.uid, false);
                       break;
                   case 3:
                       showKickOutMenuFor(event.uid);
                       report = 4;
                       break;
                   case 4:
                       setAdminFor(event.uid, true);
                       report = 0;
                       break;
                   case 5:
                       setAdminFor(event.uid, false);
                       report = 1;
                       break;
               }
                // Sent right after the action is started, for every item, before any server result
                // is known; for mute and removal the action only opens the reason menu.
                getRoomEngine().getService(DataReportInterface.class).newReportTask().setPage("room_page")
                        .setPageDesc("直播间").setModule("manage_list").setModuleDesc("管理列表")
                        .setActType("click")
                        .setActTypeDesc("点击")
                        .addKeyValue("zt_str1", report)
                        .send();

            }

            @Override
            public void onCancel() {
                getRoomEngine().getService(DataReportInterface.class).newReportTask().setPage("room_page")
                        .setPageDesc("直播间").setModule("manage_list").setModuleDesc("管理列表")
                        .setActType("click")
                        .setActTypeDesc("点击")
                        .addKeyValue("zt_str1", 5)
                        .send();
            }
        });
    }

    //管理任命、取消管理员
    private void setAdminFor(final long anchorId, boolean setAdmin) {
        // anchorId is the target user from the menu event. The acting user's uid and the anchor's
        // uid, used as room id, are read from the room context, which must be present here.
        RoomBizContext bizContext = getRoomBizContext();
        long userId = bizContext.liveInfo.userInfo.uid;
        long roomId = bizContext.getAnchorInfo().uid;
        if (setAdmin) {
            supervisionService.getRoomAdminInterface().setAdmin(userId, roomId, anchorId, new RoomAdminInterface.SetAdminCallback() {
                @Override
                public void onSuccess(long roomId, long uid) {
                    //弹窗提示
                    final CustomizedDialog dialog = DialogUtil.createOneBtnDialogWithDismiss(context, "", "已成功任命管理员，管理员可处罚用户禁言及移出直播间。", "我知道了", true);
                    dialog.setRightBtnTextColor(0XFF2980FF);
                    // The dialog is built inside the callback, but its show is posted as a UI task
                    // through ThreadCenter, whatever thread delivers the result.
                    ThreadCenter.postUITask(new Runnable() {
                        @Override
                        public void run() {
                            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "admin-dialog");
                        }
                    });
                }

                @Override
                public void onFail(boolean silence, int code, final String msg) {
                    // Only a non-silent code 10013 is treated as the admin list being full, going
                    // by the fallback text, and it gets a two-button dialog. Every other failure,
                    // silent ones included, ends in an error toast with the server message or a
                    // generic retry text.
                    if (!silence && code == 10013) {
                        //已满
                        String message = TextUtils.isEmpty(msg) ? "当前管理员数量已满" : msg;
                        final CustomizedDialog dialog = DialogUtil.createDialogNoCancel(
                                context,
                                "",
                                message,
                                "查看管理员",
                                "好的",
                                new CustomizedDialog.OnDialogBtnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                                        dialog.dismiss();
                                        // Dismisses first, then posts ShowRoomAdminListEvent so
                                        // that whatever observes that event can open the admin
                                        // list.
                                        getEvent().post(new ShowRoomAdminListEvent());

                                    }
                                },
                                new CustomizedDialog.OnDialogBtnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                                        dialog.dismiss();
                                    }
                                },
                                true
                        );
                        dialog.setLeftBtnTextColor(Color.BLACK);
                        dialog.setRightBtnTextColor(0XFF2980FF);
                        ThreadCenter.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "admin-dialog");
                            }
                        });
                    } else {
                        String message = TextUtils.isEmpty(msg) ? "操作失败，请重试" : msg;
                        toastService.showErrorToast(message);
                    }
                }
            });
        } else {
            supervisionService.getRoomAdminInterface().cancelAdmin(userId, roomId, anchorId, new RoomAdminInterface.SetAdminCallback() {
                @Override
                public void onSuccess(long roomId, long uid) {
                    // Revoking an admin ends in a toast only; no dialog is shown.
                    toastService.showToast("已取消管理员", 2);

                }

                @Override
                public void onFail(boolean silence, int code, String msg) {
                    toastService.showErrorToast(msg);
                }
            });
        }
    }

    private void toggleBanFor(final long anchorId, boolean ban) {
        // The room context is read before the reason menu opens, so the ids captured here are the
        // ones sent when a reason is picked later.
        RoomBizContext bizContext = getRoomBizContext();
        long userId = bizContext.liveInfo.userInfo.uid;
        long roomId = bizContext.getAnchorInfo().uid;
        if (ban) {
            List<AdminReason> reasons = supervisionService.getBanChatInterface().getBanReasons();
            // When the service has no reasons, no menu is shown and no report is sent.
            if (reasons == null || reasons.size() == 0) {//异常，禁言原因为空
                return;
            }
            List<SlidingMenuItem> items = new ArrayList<>();
            for (int i = 0; i < reasons.size(); i++) {
                // Each reason's type becomes the menu item id, and that id is later sent both as
                // the ban reason and as the report value.
                items.add(new SlidingMenuItem(reasons.get(i).type, reasons.get(i).desc));
            }
            menuComponent.showMenu(((FragmentActivity) context).getSupportFragmentManager(), items, new SlidingMenuClickListener() {
                @Override
                public void onItemClick(SlidingMenuItem item) {
                    getRoomEngine().getService(DataReportInterface.class).newReportTask().setPage("room_page")
                            .setPageDesc("直播间").setModule("ban_list").setModuleDesc("禁言列表")
                            .setActType("click")
                            .setActTypeDesc("点击")
                            .addKeyValue("zt_str1", item.type)
                            .send();

                    // Uses userId and roomId as captured before the menu opened, with item.type as
                    // the chosen reason.
                    supervisionService.getBanChatInterface().banChat(userId, roomId, anchorId, item.type, new BanChatInterface.SetBanChatCallback() {
                        @Override
                        public void onSuccess(long uid) {
                            toastService.showToast("禁言成功", 2);
                        }

                        @Override
                        public void onFail(boolean silence, int code, String msg) {
                            toastService.showErrorToast(msg);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    getRoomEngine().getService(DataReportInterface.class).newReportTask().setPage("room_page")
                            .setPageDesc("直播间").setModule("ban_list").setModuleDesc("禁言列表")
                            .setActType("click")
                            .setActTypeDesc("点击")
                            .addKeyValue("zt_str1", 4)
                            .send();
                }
            });
        } else {
            // Unmuting goes straight to the service with no reason menu, so the only report for it
            // is the one from the manage menu.
            supervisionService.getBanChatInterface().cancelBanChat(userId, roomId, anchorId, new BanChatInterface.SetBanChatCallback() {
                @Override
                public void onSuccess(long uid) {
                    toastService.showToast("已解除禁言", 2);
                }

                @Override
                public void onFail(boolean silence, int code, String msg) {
                    toastService.showErrorToast(msg);
                }
            });
        }
    }

    private void showKickOutMenuFor(final long anchorId) {
        // Removal reasons follow the same pattern as mute reasons: an empty or null list shows
        // nothing.
        List<AdminReason> reasons = supervisionService.getKickOutRoomInterface().getKickOutReasons();
        if (reasons == null || reasons.size() == 0) {//异常，踢人原因为空
            return;
        }
        List<SlidingMenuItem> items = new ArrayList<>();
        for (int i = 0; i < reasons.size(); i++) {
            items.add(new SlidingMenuItem(reasons.get(i).type, reasons.get(i).desc));
        }
        menuComponent.showMenu(((FragmentActivity) context).getSupportFragmentManager(), items, new SlidingMenuClickListener() {
            @Override
            public void onItemClick(SlidingMenuItem item) {
                getRoomEngine().getService(DataReportInterface.class).newReportTask().setPage("room_page")
                        .setPageDesc("直播间").setModule("out_list").setModuleDesc("踢人列表")
                        .setActType("click")
                        .setActTypeDesc("点击")
                        .addKeyValue("zt_str1", item.type)
                        .send();

                // Here, unlike toggleBanFor, the room context is read at click time, after the
                // reason has been chosen.
                RoomBizContext bizContext = getRoomBizContext();
                long userId = bizContext.liveInfo.userInfo.uid;
                long roomId = bizContext.getAnchorInfo().uid;
                supervisionService.getKickOutRoomInterface().kickOutUser(userId, roomId, anchorId, item.type, new KickOutRoomInterface.KickOutUserCallback() {

                    @Override
                    public void onSuccess(long uid) {
                        toastService.showToast("已移出直播间", 2);

                    }

                    @Override
                    public void onFail(boolean silence, int code, String msg) {
                        toastService.showErrorToast(msg);
                    }
                });
            }

            @Override
            public void onCancel() {
                // Closing the removal reason menu without a choice reports 0.
                getRoomEngine().getService(DataReportInterface.class).newReportTask().setPage("room_page")
                        .setPageDesc("直播间").setModule("out_list").setModuleDesc("踢人列表")
                        .setActType("click")
                        .setActTypeDesc("点击")
                        .addKeyValue("zt_str1", 0)
                        .send();
            }
        });
    }

}
