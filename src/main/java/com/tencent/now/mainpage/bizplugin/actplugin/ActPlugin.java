/*
 * Runs the main page's activity slot, a red-packet APNG widget, through an ActWidgetViewHelper.
 * init binds the helper to the activity and the widget view and registers executors for ActUICmd
 * and TabUICmd; release undoes all of these. The first time it is shown, it loads the activity
 * data and, on success, selects the activity tab. Tab select and update commands, pause and resume
 * are passed to the helper, which owns the per-page view model.
 */
package com.tencent.now.mainpage.bizplugin.actplugin;

import com.tencent.component.core.log.LogUtil;
import com.tencent.ilive.apng.APngImageView;
import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.actplugin.data.ILoadActWidgetListener;
import com.tencent.now.mainpage.bizplugin.framework.BasePlugin;
import com.tencent.now.mainpage.bizplugin.framework.IUICmdExecutor;
import com.tencent.now.mainpage.bizplugin.uicmd.ActUICmd;
import com.tencent.now.mainpage.bizplugin.uicmd.TabUICmd;

/**
 * 活动位
 */

public class ActPlugin extends BasePlugin {

  /**
   * Set only after a successful load in onShow; until then, each onShow tries the load again.
   */
  private boolean actLoaded = false;

  private ActWidgetViewHelper widgetHelper = new ActWidgetViewHelper();

  private IUICmdExecutor<ActUICmd> actCmdExecutor = new IUICmdExecutor<ActUICmd>() {
    @Override
    public boolean onExecute(ActUICmd cmd) {

      if (null != cmd && 1 == cmd.type) {
        // A type-1 command is answered with true while data is not yet loaded, and otherwise with
        // whether the helper's view model is active. Returning true here reports the command as
        // handled.
        cmd.result = !actLoaded || widgetHelper.isActiveTab();
        return true;
      }

      return false;
    }
  };

  private IUICmdExecutor<TabUICmd> tabCmdExecutor = new IUICmdExecutor<TabUICmd>() {
    @Override
    public boolean onExecute(TabUICmd cmd) {

      if (cmd == null) {
        LogUtil.debug("ActPlugin", "onExecute: command is null");
        return false;
      }

      if (5 == cmd.type) {               // on select page
        widgetHelper.selectPage(cmd.pageId);
        widgetHelper.onPageChanged(cmd.pageId);
      } else if (6 == cmd.type) {              // on update page
        LogUtil.info("ActPlugin", "onExecute: tab:" + cmd.tabId + ",page:" + cmd.pageId);
        widgetHelper.updatePage(cmd.tabId);
      } else {
        LogUtil.debug("ActPlugin", "onExecute: " + cmd.type);
      }

      // Returns false in every case, unlike actCmdExecutor, which returns true for the command it
      // answers.
      return false;
    }
  };

  private APngImageView redPacketWidget;

  @Override
  public void init() {
    // Without an activity nothing is attached or registered, so no command reaches these
    // executors.
    if (getActivity() == null) {
      LogUtil.info("ActPlugin", "activit is empty!");
      return;
    }
    redPacketWidget = (APngImageView) getActivity().findViewById(R.id.red_packet_widget);

    widgetHelper.attach(getActivity());
    widgetHelper.setPageView(redPacketWidget);

    registerUICmdExecutor(ActUICmd.class, actCmdExecutor);
    registerUICmdExecutor(TabUICmd.class, tabCmdExecutor);
  }


  private void selectActTab() {
    // cmd.tabId and later cmd.pageId are read after each executeUICmd returns. They carry whatever
    // values the handling executors left in this same object.
    TabUICmd cmd = TabUICmd.create(2);
    executeUICmd(cmd);
    widgetHelper.updatePage(cmd.tabId);

    cmd.type = 3;
    executeUICmd(cmd);

    widgetHelper.onPageChanged(cmd.pageId);
  }

  @Override
  public void release() {
    unregisterUICmdExecutor(ActUICmd.class, actCmdExecutor);
    unregisterUICmdExecutor(TabUICmd.class, tabCmdExecutor);

    widgetHelper.detach();

    redPacketWidget = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    widgetHelper.resume();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Runs a type-3 command and then reads its pageId, the same step selectActTab uses.
    TabUICmd cmd = new TabUICmd();
    cmd.type = 3;
    executeUICmd(cmd);

    widgetHelper.selectPage(cmd.pageId);
    widgetHelper.pause();
  }

  /**
   * 活动位数据尚未加载时，主动加载
   */
  @Override
  public void onShow() {
    super.onShow();
    if (! actLoaded) {
      widgetHelper.loadActData(new ILoadActWidgetListener() {
        @Override
        public void onLoaded(boolean isSuccess) {
          if (isSuccess) {
            selectActTab();
            // Set only after the tab is selected. A failed load leaves it false, so the next
            // onShow tries again.
            actLoaded = true;
          }
        }
      });
    }
  }
}
