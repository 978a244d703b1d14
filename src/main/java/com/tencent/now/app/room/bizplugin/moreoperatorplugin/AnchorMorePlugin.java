/*
 * Runs the anchor's "more" operations menu in a live room. onInit creates an AnchorMoreLogic,
 * hands it the item click listener, binds the OfficialRoomService in room type 9001, registers the
 * AnchorMoreCmd executor and registers two named extensions. A menu selection arrives as an icon
 * resource ID and becomes either a posted UI command (RaffleCmd, LinkMicCmd) or an OperatorEvent
 * broadcast with a type code. The "openLinkMic" extension starts the same link-mic path from
 * outside the menu and stores the view it is given, which "openLinkMicGreen" later recolors.
 * onExitRoom and onUnInit each undo a different part of this setup.
 */
package com.tencent.now.app.room.bizplugin.moreoperatorplugin;

import android.content.Context;
import android.view.View;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.official_24hours_live.service.OfficialRoomService;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.R;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorMoreCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RaffleCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;

public class AnchorMorePlugin extends BaseBizPlugin<AnchorMoreLogic>
{
  /**
   * Written only by the openLinkMic extension and read only by the green extension, so recoloring
   * does nothing until openLinkMic has run once without being rejected.
   */
  View view;
  /**
   * Given to the logic in onInit; an icon ID that matches no case falls to default and does
   * nothing.
   */
  private AnchorMoreDialog.ItemClickListener itemClickListener = new AnchorMoreDialog.ItemClickListener()
  {
    @Override
    public void onItemSelected(int iconResId)
    {
      // items are identified by their icon resource
      switch (iconResId)
      {
        case R.drawable.ic_raffle:
        {
          // Raffle is the one command-posting item that sends no click report.
          RaffleCmd raffleCmd = new RaffleCmd();
          AnchorMorePlugin.this.postCmd(raffleCmd);
          break;
        }
        case R.drawable.linkmic_menu_icon:
        {
          // While roomContextNew.isInitialized is true, only the toast is shown and the break
          // skips posting, the same guard the openLinkMic extension applies.
          if (AnchorMorePlugin.this.getRoomContext().roomContextNew.isInitialized)
          {
            UIUtil.showToast("直播间连麦过程中，无法与观众连麦", true, 3);
            break;
          }
          LinkMicCmd linkMicCmd = new LinkMicCmd();
          // cmdId is 1 when pendingCount is true and 0 otherwise, the same choice the openLinkMic
          // extension makes, so both entry points post identical commands.
          if (AnchorMorePlugin.this.getRoomContext().roomContextNew.pendingCount) {
            linkMicCmd.cmdId = 1;
          } else {
            linkMicCmd.cmdId = 0;
          }
          AnchorMorePlugin.this.postCmd(linkMicCmd);
          // Click type 6 is shared with the extension path, so link-mic starts are counted the
          // same from either place.
          AnchorMorePlugin.this.reportClick(6);
          break;
        }
        // Only camera switch (1), skincare (4) and link mic (6) are reported; the other event
        // items just post their OperatorEvent type code.
        case R.drawable.popup_camera_switch:
          EventCenter.post(new OperatorEvent(10));
          AnchorMorePlugin.this.reportClick(1);
          break;
        case R.drawable.popup_mirror_icon:
          EventCenter.post(new OperatorEvent(12));
          break;
        case R.drawable.popup_share_normal:
          EventCenter.post(new OperatorEvent(3));
          // Besides the share event, a BottomHeightEvent carrying 110 and false is posted.
          EventCenter.post(new BottomHeightEvent(110, Boolean.valueOf(false)));
          break;
        case R.drawable.popup_skincare_normal:
          EventCenter.post(new OperatorEvent(9));
          AnchorMorePlugin.this.reportClick(4);
          break;
        case R.drawable.rocket_icon:
          EventCenter.post(new OperatorEvent(11));
          break;
        case R.drawable.room_btn_chat_secondlayer:
          EventCenter.post(new OperatorEvent(0));
          break;
        default:
          break;
      }
    }
  };
  /**
   * Only cmdId 1 opens the dialog; any other ID is ignored, as is any command that arrives while
   * no logic exists.
   */
  private UICmdExecutor<AnchorMoreCmd> cmdExecutor = new UICmdExecutor<AnchorMoreCmd>()
  {
    @Override
    public void execute(AnchorMoreCmd cmd)
    {
      if (cmd.cmdId == 1 && AnchorMorePlugin.this.getLogic() != null) {
        AnchorMorePlugin.this.getLogic().showMoreDialog();
      }
    }
  };
  /**
   * Sets the stored view's background from the "isgreen" flag, falling back to the plain link-mic
   * background when the key is absent because the default is false.
   */
  private ExtensionBaseImpl greenLinkMicExtension = new ExtensionBaseImpl()
  {
    @Override
    public void onCreate(Context context) {}
    
    @Override
    public void onDestroy() {}
    
    @Override
    public void process(ExtensionData data)
    {
      if (AnchorMorePlugin.this.view != null)
      {
        if (data.getBoolean("isgreen", Boolean.valueOf(false))) {
          AnchorMorePlugin.this.view.setBackgroundResource(R.drawable.linkmic_menu_ico_btn_green);
        } else {
          AnchorMorePlugin.this.view.setBackgroundResource(R.drawable.linkmic_menu_ico_btn);
        }
      }
    }
  };
  /**
   * Entry point for starting link mic from outside the menu: rejects panoramic rooms, stores the
   * passed view, then applies the same guard and command as the menu item.
   */
  private ExtensionBaseImpl openLinkMicExtension = new ExtensionBaseImpl()
  {
    @Override
    public void onCreate(Context context) {}
    
    @Override
    public void onDestroy() {}
    
    @Override
    public void process(ExtensionData data)
    {
      if (AnchorMorePlugin.this.getLogic() != null)
      {
        // A rejected panoramic room returns before the view is stored, so the view field keeps
        // whatever value it had before.
        RoomContext roomContext = AnchorMorePlugin.this.getLogic().roomContext4;
        // content type 5 is a 360-degree panoramic stream
        if ((roomContext != null) && (roomContext.roomContextNew != null) && (roomContext.roomContextNew.avInfo != null) && (roomContext.roomContextNew.avInfo.contentType == 5))
        {
          LogUtil.info("AnchorMorePlugin", "mContentType is 360, not support start linkmic");
          UIUtil.showToast("全景直播房间不支持连麦", false);
          return;
        }
      }
      // Stored even when no logic exists, so the green extension can still recolor it.
      AnchorMorePlugin.this.view = ((View)data.get("view"));
      if (AnchorMorePlugin.this.getLogic() != null)
      {
        if ((AnchorMorePlugin.this.getRoomContext() != null) && (AnchorMorePlugin.this.getRoomContext().roomContextNew != null) && (AnchorMorePlugin.this.getRoomContext().roomContextNew.isInitialized))
        {
          UIUtil.showToast("直播间连麦过程中，无法与观众连麦", true, 3);
        }
        else
        {
          LinkMicCmd linkMicCmd = new LinkMicCmd();
          if (AnchorMorePlugin.this.getRoomContext().roomContextNew.pendingCount) {
            linkMicCmd.cmdId = 1;
          } else {
            linkMicCmd.cmdId = 0;
          }
          AnchorMorePlugin.this.postCmd(linkMicCmd);
          AnchorMorePlugin.this.reportClick(6);
        }
      }
    }
  };
  
  /**
   * Sends one report with module video_record, action click_anchor and the click type as obj1; for
   * example, camera switch sends obj1 = 1.
   */
  private void reportClick(int clickType)
  {
    new ReportTask().setModule("video_record").setAction("click_anchor").putInt("obj1", clickType).report();
  }
  
  /**
   * Unregisters the command and both extensions but leaves the logic alive; destroying the logic
   * is left to onUnInit.
   */
  @Override
  public void onExitRoom()
  {
    unregisterCmd(AnchorMoreCmd.class, this.cmdExecutor);
    this.openLinkMicExtension.unRegister();
    this.greenLinkMicExtension.unRegister();
  }
  
  /**
   * Unregisters the command and destroys the logic; the extensions are unregistered only in
   * onExitRoom.
   */
  @Override
  public void onUnInit()
  {
    unregisterCmd(AnchorMoreCmd.class, this.cmdExecutor);
    destroyLogic();
  }
  
  @Override
  public void initIfDue()
  {
    super.initIfDue();
  }
  
  @Override
  public void onEnterRoom()
  {
    super.onEnterRoom();
  }
  
  @Override
  public void onInit()
  {
    // The logic must exist before the listener and service are attached, and the listener is set
    // before the command executor is registered, so a dialog opened by AnchorMoreCmd already has
    // it.
    createLogic(AnchorMoreLogic.class);
    if (getLogic() != null)
    {
      getLogic().setItemClickListener(this.itemClickListener);
      // room type 9001 is the official 24-hour live room
      if ((getLogic().roomContext4 != null) && (getLogic().roomContext4.roomType == 9001))
      {
        OfficialRoomService officialRoomService = (OfficialRoomService)getService(OfficialRoomService.class);
        getLogic().bindRoomService(officialRoomService);
      }
    }
    registerCmd(AnchorMoreCmd.class, this.cmdExecutor);
    // The key strings "openLinkMic" and "openLinkMicGreen" are how these extensions are reached,
    // so renaming either one cuts off its caller.
    this.openLinkMicExtension.register("openLinkMic");
    this.greenLinkMicExtension.register("openLinkMicGreen");
  }
}
