/*
 * Lets the anchor act on a viewer from a sliding menu opened by SupervisionMenuEvent. The menu
 * offers ban or unban, kick out, and appoint or revoke admin. A tap dispatches to the matching
 * handler and then reports an action code under zt_str1, while dismissing the menu reports 0.
 * setAdmin calls the room admin interface with the anchor id, the room id and the target uid. Its
 * callbacks show a dialog, a toast, or a dialog that can post ShowRoomAdminListEvent to open the
 * admin list.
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
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.commonpages.room.basemodule.BaseSupervisionMenuModule;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.events.ShowRoomAdminListEvent;
import com.tencent.ilive.pages.room.events.SupervisionMenuEvent;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;
import com.tencent.ilivesdk.supervisionservice_interface.RoomAdminInterface;

import java.util.ArrayList;
import java.util.List;

public class AnchorSupervisionMenuModule extends BaseSupervisionMenuModule {

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        getEvent().observe(SupervisionMenuEvent.class, new Observer<SupervisionMenuEvent>() {
            @Override
            public void onChanged(@Nullable SupervisionMenuEvent event) {
                // The event object carries the target uid and its current banned and admin flags.
                showSupervisionMenu(event);
            }
        });
    }

    /**
     * Always builds exactly three items: ban or unban depending on isBanned, then kick out, then
     * appoint or revoke depending on isAdmin. Item types are 1 ban, 2 unban, 3 kick, 4 appoint and
     * 5 revoke.
     */
    public void showSupervisionMenu(final SupervisionMenuEvent event) {
        List<SlidingMenuItem> menuItems = new ArrayList<>();
        if(event.isBanned){
            menuItems.add(new SlidingMenuItem(2, "取消禁言"));
        }else {
            menuItems.add(new SlidingMenuItem(1, "禁言"));
        }

        menuItems.add(new SlidingMenuItem(3, "移出直播间"));

        if(event.isAdmin){
            menuItems.add(new SlidingMenuItem(5, "取消管理员"));
        }else {
            menuItems.add(new SlidingMenuItem(4, "任命管理员"));
        }

        // context must be a FragmentActivity, because the menu is shown through its fragment
        // manager.
        supervisionMenuComponent.showMenu(((FragmentActivity)context).getSupportFragmentManager(),
                menuItems,
                event.uid,
                new SlidingMenuClickListener() {
                    @Override
                    public void onItemClick(SlidingMenuItem item) {
                        // Starts at 3, so an item type outside 1 to 5 reports the same code as
                        // unban.
                        int action = 3;
                        // Menu type and report code differ: type 4 gives 0, 5 gives 1, 1 gives 2,
                        // 2 gives 3 and 3 gives 4. Tapping kick out, type 3, therefore reports 4.
                        switch (item.type) {
                            case 4:
                                setAdmin(event.uid, true);
                                action = 0;
                                break;
                            case 1:
                                // 禁言
                                showBanOrUnbanMenu(event.uid, true);
                                action = 2;
                                break;
                            case 2:
                                // 取消禁言
                                showBanOrUnbanMenu(event.uid, false);
                                action = 3;
                                break;
                            case 3:
                                // 踢出房间
                                showKickOutMenu(event.uid);
                                action = 4;
                                break;
                            case 5:
                                // 取消管理员
                                setAdmin(event.uid, false);
                                action = 1;
                                break;
                        }
                        // The report is sent right after the handler is started, so it records the
                        // tap even if the action later fails.
                        getRoomEngine().getService(DataReportInterface.class).newReportTask().setPage("room_page")
                                .setPageDesc("直播间").setModule("manage_list")
                                .setModuleDesc("管理列表")
                                .setActType("click")
                                .setActTypeDesc("点击")
                                .addKeyValue("zt_str1", action)
                                .send();
                    }

                    @Override
                    public void onCancel() {
                        // Dismissing the menu without a choice reports the action value 0.
                        getRoomEngine().getService(DataReportInterface.class).newReportTask().setPage("room_page")
                                .setPageDesc("直播间").setModule("manage_list")
                                .setModuleDesc("管理列表")
                                .setActType("click")
                                .setActTypeDesc("点击")
                                .addKeyValue("zt_str1", 0)
                                .send();
                    }
                });
    }

    /**
     * setOrRevoke true appoints uid as admin and false revokes it. The biz context's liveInfo and
     * its anchorInfo must be non-null, because anchorId is read from them.
     */
    public final void setAdmin(long uid, boolean setOrRevoke) {
        RoomBizContext bizContext = getRoomBizContext();
        long anchorId = bizContext.liveInfo.anchorInfo.uid;
        long roomId = bizContext.getRoomInfo().roomId;

        if (setOrRevoke) {
            // 设置管理员
            supervisionService.getRoomAdminInterface().setAdmin(anchorId,
                    roomId,
                    uid,
                    new RoomAdminInterface.SetAdminCallback() {
                        @Override
                        public void onSuccess(long uid, long roomId) {
                            // On success the dialog is built here but shown through a posted UI
                            // task, so the fragment transaction runs on the main thread.
                            final CustomizedDialog dialog = DialogUtil.createOneBtnDialogWithDismiss(context,
                                    "",
                                    "已成功任命管理员，管理员可处罚用户禁言及移出直播间。",
                                    "我知道了", true);
                            dialog.setRightBtnTextColor(0xFF2980FF);

                           ThreadCenter.postUITask(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "admin-dialog");
                                }
                            });
                        }

                        // Error code 10013 with isError false is the quota case and gets a
                        // two-button dialog. Every other failure shows an error toast instead.
                        @Override
                        public void onFail(boolean isError, int errorCode, String errorMessage) {
                            // 设置管理员失败
                            if (!isError && errorCode == 10013) {
                                // 超过限额
                                if (TextUtils.isEmpty(errorMessage)) {
                                    // 接口没给message时显示默认提示
                                    errorMessage = "当前管理员数量已满";
                                }
                                // This dialog is created with the no-cancel helper, so the user
                                // has to pick one of its two buttons.
                                final CustomizedDialog dialog = DialogUtil.createDialogNoCancel(context,
                                        "",
                                        errorMessage,
                                        "查看管理员", "好的",
                                        new CustomizedDialog.OnDialogBtnClickListener() {
                                            @Override
                                            public void onClick(Dialog dlg, CustomizedDialog.DialogBtn btn) {
                                                dlg.dismiss();
                                                // View admins dismisses the dialog, then posts
                                                // ShowRoomAdminListEvent for whichever module shows
                                                // the admin list.
                                                getEvent().post(new ShowRoomAdminListEvent());
                                            }
                                        },
                                        new CustomizedDialog.OnDialogBtnClickListener() {
                                            @Override
                                            public void onClick(Dialog dlg, CustomizedDialog.DialogBtn btn) {
                                                dlg.dismiss();
                                            }
                                        }, true);

                                dialog.setLeftBtnTextColor(Color.BLACK);
                                dialog.setRightBtnTextColor(0xFF2980FF);
                                ThreadCenter.postUITask(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "admin-dialog");
                                    }
                                });
                            } else {
                                // An empty message from the service is replaced with a default
                                // retry prompt before the toast.
                                if (TextUtils.isEmpty(errorMessage)) {
                                    // 接口没给message时显示默认提示
                                    errorMessage = "操作失败，请重试";
                                }
                                toast.showErrorToast(errorMessage);
                            }
                        }
                    });
        } else {
            // 取消管理员
            supervisionService.getRoomAdminInterface().cancelAdmin(anchorId,
                    roomId,
                    uid,
                    new RoomAdminInterface.SetAdminCallback() {
                        @Override
                        public void onSuccess(long uid, long roomId) {
                            // Revocation only shows a toast, with no dialog, whether it succeeds
                            // or fails.
                            toast.showToast("已取消管理员", 2);
                        }

                        @Override
                        public void onFail(boolean isError, int errorCode, String errorMessage) {
                            // The failure message is shown as received, with no default text when
                            // it is empty.
                            toast.showErrorToast(errorMessage);
                        }
                    });
        }
    }
}
