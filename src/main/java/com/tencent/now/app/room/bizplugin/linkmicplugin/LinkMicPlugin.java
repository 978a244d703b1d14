/*
 * Connects room UI commands, an "openAcross" extension and bottom-height events to a LinkMicLogic
 * instance, and turns that logic's numeric status callbacks into UI commands posted back to the
 * room. onInit creates the logic, gives it the notify and interface callbacks, initializes it and
 * registers seven command executors. initIfDue attaches the bottom-height listener and registers
 * the extension. onExitRoom and onDestroy undo the registrations, uninit and destroy the logic and
 * drop the event listener, and onHide goes through onDestroy. Each call into getLogic() is guarded
 * by a null check, so work that arrives while no logic exists is dropped.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin;

import android.content.Context;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.DisableRequestLinkMic;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.LinkMicUtils;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.LinkMicTypeChooseDialog;
import com.tencent.now.app.room.bizplugin.uicmd.AnchorOpenLinkCmd;
import com.tencent.now.app.room.bizplugin.uicmd.AudienceRequestLinkmicCmd;
import com.tencent.now.app.room.bizplugin.uicmd.ChatInputMethodCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicShowPopupOnExtCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MoreButtonCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RoomUserCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.report.ReportTask;

@PushAllConfigAn
public class LinkMicPlugin extends BaseBizPlugin<LinkMicLogic> {

  /**
   * Holds the BottomHeightEvent subscription; it is created in initIfDue and cleared with
   * removeAll in both onExitRoom and onDestroy.
   */
  private Eventor bottomHeightEventor;
  /**
   * "openAcross" 扩展的操作逻辑
   */
  private ExtensionBaseImpl openAcrossExtension = new ExtensionBaseImpl() {
    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void process(ExtensionData data) {
      // The default 0xff means a bundle without "cmd" matches neither branch and is ignored. For
      // cmd 1, each numeric field falls back to 0 when absent and both optional strings are passed
      // as empty. For cmd 0 the current link is stopped.
      int cmd = data.getInt("cmd", 0xff);
      if (cmd == 1) {
        if (getLogic() != null) {
          getLogic().startLinkMic(data.getInt("mediatype", 0),
              data.getInt("bizid", 0),
              data.getInt("modeltype", 0),
              data.getLong("limittime", 0L), "", "");
        }
      } else if (cmd == 0) {
        if (getLogic() != null) {
          getLogic().stopLinkMic();
        }
      }
    }
  };
  /**
   * 连麦接口
   */
  private LinkMicLogic.LinkMicInterface linkMicInterface = new LinkMicLogic.LinkMicInterface() {
    // Shows the dialog on whatever activity is currently on top. LinkMicCmd id 2 shows the same
    // dialog directly, without going through this interface.
    @Override
    public void onDisableRequest() {
      DisableRequestLinkMic.show(AppRuntime.getActivityMgr().getTopActivity());
    }
  };
  /**
   * 普通观众连麦cmd处理
   */
  private UICmdExecutor<AudienceRequestLinkmicCmd> audienceRequestLinkMicExecutor =
      new UICmdExecutor<AudienceRequestLinkmicCmd>() {
        @Override
        public void execute(AudienceRequestLinkmicCmd cmd) {
          // Only cmdId 1 starts a request. The request receives the same interface object that
          // onInit hands to the logic.
          if ((cmd != null)
              && (cmd.cmdId == 1) && (getLogic() != null)) {
            getLogic().requestLinkMic(linkMicInterface);
          }
        }
      };
  private UICmdExecutor<MoreButtonCmd> moreButtonExecutor = new UICmdExecutor<MoreButtonCmd>() {

    @Override
    public void execute(MoreButtonCmd cmd) {
      // For cmdId 1, the enabled flag and value are forwarded unchanged; other ids are ignored.
      if ((cmd != null) && (cmd.cmdId == 1)
          && (getLogic() != null)) {
        getLogic().onMoreButton(cmd.enabled, cmd.value);
      }
    }
  };
  /**
   * Reacts only to id 17 with inputMethodOpen false. It reports the bottom area as hidden with height 0.
   */
  private UICmdExecutor<WholeUiCmd> wholeUiExecutor = cmd -> {
    if ((cmd != null)
        && (cmd.cmdId == 17)
        && (!cmd.inputMethodOpen) && (getLogic() != null)) {
      getLogic().onBottomHeightChanged(false, 0);
    }
  };


  private UICmdExecutor<LinkMicCmd>
      linkMicCmdExecutor =
      new UICmdExecutor<LinkMicCmd>() {
        @Override
        public void execute(LinkMicCmd cmd) {
          if (cmd != null) {
            // Id 0 opens the type-choose dialog and reports apply_click with obj1 0. Id 1 applies
            // directly and reports obj1 1. Id 2 only shows the disable dialog, with no report. Any
            // other id falls to default and does nothing; default being listed first does not
            // change this.
            switch (cmd.cmdId) {
              default:
                break;
              case 0:
                if (getLogic() != null) {
                  getLogic().showLinkMicTypeChooseDialog(new LinkMicTypeChooseDialog.OnChooseListener() {
                    @Override
                    public void onChoose(int mediaType, int bizId, int modelType, long limitTime, String optional1,
                        String optional2) {
                      // Only the pair bizId 2 with modelType 2 sets isSpecialLinkMode. It is set
                      // before startLinkMic runs, so the flag is already in place when the link
                      // starts. Nothing in this plugin clears it.
                      if (bizId == 2 && modelType == 2) {
                        getRoomContext().linkMicState.isSpecialLinkMode = true;
                      }
                      if (getLogic() != null) {
                        getLogic().startLinkMic(mediaType, bizId, modelType, limitTime, optional1, optional2);
                      }
                      // getReportObj maps the chosen bizId to a report value; a result of -1 skips
                      // the mode_click report entirely.
                      int obj1 = LinkMicUtils.getReportObj(bizId);
                      if (obj1 != -1 && getRoomContext() != null) {
                        new ReportTask().setModule("video").setAction(
                            "mode_click").putInt("obj1", obj1).putLong(
                            "anchor", getRoomContext().getAnchorId()).putLong(
                            "roomid", getRoomContext().getMainRoomId()).putInt(
                            "obj2", getRoomContext().roomReportType).report();
                      }
                    }
                  });
                }
                // This report is sent when the dialog is requested, whether or not the user later
                // picks a type. obj1 0 separates it from the direct apply path in case 1.
                if (getRoomContext() != null) {
                  new ReportTask().setModule("video").setAction(
                      "apply_click").putInt("obj1", 0).putLong(
                      "anchor", getRoomContext().getAnchorId()).putLong(
                      "roomid", getRoomContext().getMainRoomId()).putInt(
                      "obj2", getRoomContext().roomReportType).report();
                }
                break;
              case 1:
                if (getLogic() != null) {
                  getLogic().applyLinkMic();
                }
                if (getRoomContext() != null) {
                  new ReportTask().setModule("video").setAction(
                      "apply_click").putInt("obj1", 1).putLong(
                      "anchor", getRoomContext().getAnchorId()).putLong(
                      "roomid", getRoomContext().getMainRoomId()).putInt(
                      "obj2", getRoomContext().roomReportType).report();
                }
                break;
              case 2:
                DisableRequestLinkMic.show(AppRuntime.getActivityMgr().getTopActivity());
                break;
            }
          }
        }
      };
  private UICmdExecutor<RoomUserCmd> roomUserExecutor = new UICmdExecutor<RoomUserCmd>() {
    @Override
    public void execute(RoomUserCmd cmd) {
      if (cmd == null) {
        return;
      }
      // Only cmdId 1 carries a user count for the logic; null commands return early.
      if ((1 == cmd.cmdId) && (getLogic() != null)) {
        getLogic().onRoomUserCountChanged((int) cmd.userCount);
      }
    }
  };
  private UICmdExecutor<RecordCmd> recordExecutor = new UICmdExecutor<RecordCmd>() {
    @Override
    public void execute(RecordCmd cmd) {
      // cmdId 0 marks recording as started and 1 as stopped; any other id leaves the recording
      // flag unchanged.
      if (cmd.cmdId == 0) {
        if (getLogic() != null) {
          getLogic().setRecording(true);
        }
      } else if ((cmd.cmdId == 1) && (getLogic() != null)) {
        getLogic().setRecording(false);
      }
    }
  };
  private UICmdExecutor<ChatInputMethodCmd> chatInputMethodExecutor =
      new UICmdExecutor<ChatInputMethodCmd>() {
        @Override
        public void execute(ChatInputMethodCmd cmd) {
          // cmdId 1 means the chat input method is shown and 2 that it is hidden; other ids are
          // ignored.
          if (cmd.cmdId == 1) {
            if (getLogic() != null) {
              getLogic().setInputMethodShown(true);
            }
          } else if ((cmd.cmdId == 2) && (getLogic() != null)) {
            getLogic().setInputMethodShown(false);
          }
        }
      };

  private ILinkMicPluginNotify linkMicPluginNotify = new ILinkMicPluginNotify() {
    @Override
    public void onStatusChanged(int status) {
      // Maps logic status codes to UI commands. Statuses 1 and 2 become AnchorOpenLinkCmd ids 1
      // and 2, posted only when the viewer is not the anchor. Statuses 3 to 6 become
      // LinkMicViewVisibleCmd ids 1 to 4, and 11 to 18 become ids 5 to 12 (status minus 6, so 14
      // gives 8). Statuses 7, 8, 9 and 10 become LinkMicShowPopupOnExtCmd ids 1, 10, 100 and 1000.
      // Any other status posts nothing.
      if (status == 1) {
        if (!getRoomContext().isAnchor()) {
          AnchorOpenLinkCmd cmd = new AnchorOpenLinkCmd();
          cmd.cmdId = 1;
          postCmd(cmd);
        }
      } else if (status == 2) {
        if (!getRoomContext().isAnchor()) {
          AnchorOpenLinkCmd cmd = new AnchorOpenLinkCmd();
          cmd.cmdId = 2;
          postCmd(cmd);
        }
      } else if (status == 3) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 1;
        postCmd(cmd);
      } else if (status == 4) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 2;
        postCmd(cmd);
      } else if (status == 5) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 3;
        postCmd(cmd);
      } else if (status == 6) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 4;
        postCmd(cmd);
      } else if (status == 7) {
        LinkMicShowPopupOnExtCmd cmd = new LinkMicShowPopupOnExtCmd();
        cmd.cmdId = 1;
        postCmd(cmd);
      } else if (status == 9) {
        LinkMicShowPopupOnExtCmd cmd = new LinkMicShowPopupOnExtCmd();
        cmd.cmdId = 100;
        postCmd(cmd);
      } else if (status == 8) {
        LinkMicShowPopupOnExtCmd cmd = new LinkMicShowPopupOnExtCmd();
        cmd.cmdId = 10;
        postCmd(cmd);
      } else if (status == 10) {
        LinkMicShowPopupOnExtCmd cmd = new LinkMicShowPopupOnExtCmd();
        cmd.cmdId = 1000;
        postCmd(cmd);
      } else if (status == 11) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 5;
        postCmd(cmd);
      } else if (status == 12) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 6;
        postCmd(cmd);
      } else if (status == 13) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 7;
        postCmd(cmd);
      } else if (status == 14) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 8;
        postCmd(cmd);
      } else if (status == 15) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 9;
        postCmd(cmd);
      } else if (status == 16) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 10;
        postCmd(cmd);
      } else if (status == 17) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 11;
        postCmd(cmd);
      } else if (status == 18) {
        LinkMicViewVisibleCmd cmd = new LinkMicViewVisibleCmd();
        cmd.cmdId = 12;
        postCmd(cmd);
      }
    }
  };


  @Override
  public void onInit() {
    // The notify and interface callbacks are attached before init() is called, so they are already
    // in place while init runs.
    createLogic(LinkMicLogic.class);
    if (getLogic() != null) {
      getLogic().setPluginNotify(this.linkMicPluginNotify);
      if (getLogic() != null) {
        getLogic().setLinkMicInterface(linkMicInterface);
      }
      if (getLogic() != null) {
        getLogic().init();
      }
    }
    // Executors are registered even if logic creation failed; each one checks getLogic() itself
    // before calling into it.
    registerCmd(LinkMicCmd.class, linkMicCmdExecutor);
    registerCmd(AudienceRequestLinkmicCmd.class, audienceRequestLinkMicExecutor);
    registerCmd(MoreButtonCmd.class, moreButtonExecutor);
    registerCmd(WholeUiCmd.class, wholeUiExecutor);
    registerCmd(RoomUserCmd.class, roomUserExecutor);
    registerCmd(RecordCmd.class, recordExecutor);
    registerCmd(ChatInputMethodCmd.class, chatInputMethodExecutor);
  }


  @Override
  public void initIfDue() {
    // A new Eventor is built on each call. Its listener forwards the event's isChatViewShow flag
    // and windowHeight to the logic, the same method that WholeUiCmd id 17 calls with false and 0.
    bottomHeightEventor = new Eventor().addOnEvent(new OnEvent<BottomHeightEvent>() {
      @Override
      public void onRecv(BottomHeightEvent event) {
        onBottomHeight(event);
      }

      public void onBottomHeight(BottomHeightEvent event) {
        if (getLogic() != null) {
          getLogic().onBottomHeightChanged(event.isChatViewShow, event.windowHeight);
        }
      }
    });
    // The extension is registered under the name "openAcross" before the base initialization runs.
    // It is unregistered only in release(), not in onExitRoom or onDestroy.
    openAcrossExtension.register("openAcross");
    super.initIfDue();
  }

  @Override
  public void onFirstFrame() {
    super.onFirstFrame();
  }

  @Override
  public void onExitRoom() {
    // Performs the same teardown as onDestroy: all seven executors registered in onInit are
    // removed before the logic is uninitialized and destroyed.
    unregisterCmd(LinkMicCmd.class, linkMicCmdExecutor);
    unregisterCmd(AudienceRequestLinkmicCmd.class, audienceRequestLinkMicExecutor);
    unregisterCmd(MoreButtonCmd.class, moreButtonExecutor);
    unregisterCmd(WholeUiCmd.class, wholeUiExecutor);
    unregisterCmd(RoomUserCmd.class, roomUserExecutor);
    unregisterCmd(RecordCmd.class, recordExecutor);
    unregisterCmd(ChatInputMethodCmd.class, chatInputMethodExecutor);

    if (getLogic() != null) {
      getLogic().unInit();
    }
    this.destroyLogic();
    // Drops the BottomHeightEvent listener so bottom-height changes no longer reach the logic.
    bottomHeightEventor.removeAll();
  }

  @Override
  public void onEnterRoom() {
    super.onEnterRoom();
  }


  @Override
  public void onDestroy() {
    // Mirrors onExitRoom step for step. Executors are removed first so no new command reaches the
    // logic while it is being uninitialized.
    unregisterCmd(LinkMicCmd.class, linkMicCmdExecutor);
    unregisterCmd(AudienceRequestLinkmicCmd.class, audienceRequestLinkMicExecutor);
    unregisterCmd(MoreButtonCmd.class, moreButtonExecutor);
    unregisterCmd(WholeUiCmd.class, wholeUiExecutor);
    unregisterCmd(RoomUserCmd.class, roomUserExecutor);
    unregisterCmd(RecordCmd.class, recordExecutor);
    unregisterCmd(ChatInputMethodCmd.class, chatInputMethodExecutor);

    if (getLogic() != null) {
      getLogic().unInit();
    }
    this.destroyLogic();
    bottomHeightEventor.removeAll();
  }

  @Override
  public void onHide() {
    super.onHide();
    // After the base hide handling, hiding runs the full teardown: executors are unregistered, the
    // logic is destroyed and the event listener is removed.
    onDestroy();
  }

  @Override
  public void release() {
    // Only the openAcross extension is released here; the executors, the logic and the event
    // listener are handled by onExitRoom and onDestroy.
    openAcrossExtension.unRegister();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

}
