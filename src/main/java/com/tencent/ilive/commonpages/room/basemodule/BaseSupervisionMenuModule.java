/*
 * Shows the sliding reason menus and confirmation dialogs through which a room manager kicks a
 * user out, bans a user from chatting, or lifts a ban. onCreate must run first, because it caches
 * the supervision service, the menu component bound to the root view, and the toast service that
 * the later calls use. For a kick or a ban, the reasons come from the service, and each chosen or
 * dismissed menu is reported as a click event. Only the confirm button of the follow-up dialog
 * sends the request. The outcome appears as a toast, showing the service's message on failure.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuComponent;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuClickListener;
import com.tencent.ilive.supervisionmenucomponent_interface.widget.SlidingMenuItem;
import com.tencent.ilivesdk.supervisionservice_interface.BanChatInterface;
import com.tencent.ilivesdk.supervisionservice_interface.KickOutRoomInterface;
import com.tencent.ilivesdk.supervisionservice_interface.SupervisionServiceInterface;
import com.tencent.ilivesdk.supervisionservice_interface.model.AdminReason;

import java.util.ArrayList;
import java.util.List;

/**
 * 监督操作菜单
 */
public class BaseSupervisionMenuModule extends RoomBizModule {

  /**
   * Set in onCreate; the menu methods use it without a null check.
   */
  public SupervisionServiceInterface supervisionService;
  public SupervisionMenuComponent supervisionMenuComponent;

  public ToastInterface toast;

  @Override
  public void onCreate(Context activityContext) {
    super.onCreate(activityContext);
    supervisionService = getRoomEngine().getService(SupervisionServiceInterface.class);
    supervisionMenuComponent = getComponentFactory().getComponent(SupervisionMenuComponent.class).setRootView(getRootView()).build();
    toast = getRoomEngine().getService(ToastInterface.class);
  }


  /**
   * Does nothing when the service offers no kick-out reasons. The module's context must be a
   * FragmentActivity, since both the menu and the dialog are shown on its support fragment
   * manager.
   */
  public void showKickOutMenu(final long id) {
    List<AdminReason> list = supervisionService.getKickOutRoomInterface().getKickOutReasons();
    if (list == null || list.size() == 0)
      return;
    List<SlidingMenuItem> itms = new ArrayList<>();

    for (int i = 0; i < list.size(); i++) {
      // Each reason's type becomes the menu item's key and its desc the visible label. The chosen
      // item's type is later sent both in the click report and in the kick request.
      itms.add(new SlidingMenuItem(list.get(i).type, list.get(i).desc));
    }
    supervisionMenuComponent.showMenu(((FragmentActivity) context).getSupportFragmentManager(), itms, new SlidingMenuClickListener() {
      @Override
      public void onItemClick(final SlidingMenuItem item) {
        getRoomEngine().getService(DataReportInterface.class)
                .newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("out_list")
                .setModuleDesc("踢人列表")
                .setActType("click")
                .setActTypeDesc("点击")
                .addKeyValue("zt_str1", item.type)
                .send();

        // The message is the resource string formatted with a fixed duration text; the cancel
        // button only dismisses, and the confirm button sends the kick.
        DialogUtil.createDialog(context, "",
                context.getString(R.string.audience_remove_ack_msg, "24小时"),
                "取消", "确认",
                new CustomizedDialog.OnDialogBtnClickListener() {
                  @Override
                  public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btnType) {
                    dialog.dismiss();
                  }
                }, new CustomizedDialog.OnDialogBtnClickListener() {
                  @Override
                  public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btnType) {
                    // Anchor and room ids are read when confirm is pressed, not when the menu
                    // opened, and the room context and its live info are assumed to be present.
                    RoomBizContext roomContext = getRoomBizContext();
                    long anchorId = roomContext.liveInfo.anchorInfo.uid;
                    long roomId = roomContext.getRoomInfo().roomId;
                    supervisionService.getKickOutRoomInterface().kickOutUser(anchorId, roomId, id, item.type, new KickOutRoomInterface.KickOutUserCallback() {
                      @Override
                      public void onSuccess(long uid) {
                        toast.showToast("已移出直播间", 2);
                      }

                      @Override
                      public void onFail(boolean b, int i, String s) {
                        toast.showErrorToast(s);
                      }
                    });
                  }
                }).show(((FragmentActivity) context).getSupportFragmentManager(),
                "BaseSupervisionMenuModule");
      }

      @Override
      public void onCancel() {
        // Dismissing the menu reports the same click event with 0 in place of a reason type.
        getRoomEngine().getService(DataReportInterface.class)
                .newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("out_list")
                .setModuleDesc("踢人列表")
                .setActType("click")
                .setActTypeDesc("点击")
                .addKeyValue("zt_str1", 0)
                .send();
      }
    });


  }

  /**
   * 显示禁言菜单或解除禁言
   *
   * @param isSelfBan 为 true 时选择原因后禁言，为 false 时直接解除禁言
   */
  public void showBanOrUnbanMenu(final long id, final boolean isSelfBan) {
    // Ids are read once here and captured by the callbacks below, so a later confirm uses the room
    // as it was when the menu was requested. Unlike the kick-out path, the room context is read
    // even for a plain unban.
    RoomBizContext roomContext = getRoomBizContext();
    final long anchorId = roomContext.liveInfo.anchorInfo.uid;
    final long roomId = roomContext.getRoomInfo().roomId;

    if (isSelfBan) {
      // With no ban reasons, the method returns without a menu, a dialog or a toast.
      List<AdminReason> banList = supervisionService.getBanChatInterface().getBanReasons();
      if (banList == null || banList.size() == 0)
        return;

      List<SlidingMenuItem> itms = new ArrayList<>();
      for (int i = 0; i < banList.size(); i++) {
        itms.add(new SlidingMenuItem(banList.get(i).type, banList.get(i).desc));
      }
      supervisionMenuComponent.showMenu(((FragmentActivity) context).getSupportFragmentManager(), itms, new SlidingMenuClickListener() {
        @Override
        public void onItemClick(final SlidingMenuItem item) {
          getRoomEngine().getService(DataReportInterface.class)
                  .newReportTask()
                  .setPage("room_page")
                  .setPageDesc("直播间")
                  .setModule("ban_list")
                  .setModuleDesc("禁言列表")
                  .setActType("click")
                  .setActTypeDesc("点击")
                  .addKeyValue("zt_str1", item.type)
                  .send();

          // Mirrors the kick-out flow: cancel only dismisses, and confirm bans the user for the
          // selected reason type.
          DialogUtil.createDialog(context, "",
                  context.getString(R.string.audience_ban_ack_msg, "24小时"),
                  "取消",
                  "确认",
                  new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btnType) {
                      dialog.dismiss();
                    }
                  }, new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btnType) {
                      BanChatInterface mgr = supervisionService.getBanChatInterface();
                      mgr.banChat(anchorId, roomId, id, item.type, new BanChatInterface.SetBanChatCallback() {
                        @Override
                        public void onFail(boolean b, int i, String s) {
                          toast.showErrorToast(s);
                        }

                        @Override
                        public void onSuccess(long uid) {
                          toast.showToast("禁言成功", 2);
                        }
                      });
                    }
                  }).show(((FragmentActivity) context).getSupportFragmentManager(),
                  "BaseSupervisionMenuModule");
        }

        @Override
        public void onCancel() {
          getRoomEngine().getService(DataReportInterface.class)
                  .newReportTask()
                  .setPage("room_page")
                  .setPageDesc("直播间")
                  .setModule("ban_list")
                  .setModuleDesc("禁言列表")
                  .setActType("click")
                  .setActTypeDesc("点击")
                  .addKeyValue("zt_str1", 0)
                  .send();
        }
      });

    } else {
      // The unban goes straight to the service with no menu, dialog or click report.
      BanChatInterface mgr = supervisionService.getBanChatInterface();
      mgr.cancelBanChat(anchorId, roomId, id, new BanChatInterface.SetBanChatCallback() {
        @Override
        public void onFail(boolean b, int i, String s) {
          toast.showErrorToast(s);
        }

        @Override
        public void onSuccess(long uid) {
          toast.showToast("已解除禁言", 2);
        }
      });
    }
  }

}
