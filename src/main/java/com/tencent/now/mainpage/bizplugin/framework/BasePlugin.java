package com.tencent.now.mainpage.bizplugin.framework;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.popup.IPopup;

/**
 * One part of the main page. BizPluginManager attaches it to the activity and the command
 * centre, calls init once the page is set up, passes on the page's lifecycle and login steps,
 * and calls release when the page goes.
 */
public abstract class BasePlugin {

  private UICommandCenter commandCenter;

  private AppActivity activity;

  public void attach(UICommandCenter center, AppActivity activity, IPopup popup, Bundle params) {
    this.commandCenter = center;
    this.activity = activity;
  }

  public void detach() {
    this.commandCenter = null;
    this.activity = null;
  }

  public abstract void init();

  public abstract void release();

  public AppActivity getActivity() {
    return activity;
  }

  protected <T> void registerUICmdExecutor(Class<T> cmdClass, IUICmdExecutor<T> executor) {
    if (commandCenter != null) {
      commandCenter.registerExecutor(cmdClass, executor);
    }
  }

  protected <T> void unregisterUICmdExecutor(Class<T> cmdClass, IUICmdExecutor<T> executor) {
    if (commandCenter != null) {
      commandCenter.unregisterExecutor(cmdClass, executor);
    }
  }

  /**
   * True when another plugin handled the command.
   */
  protected boolean executeUICmd(Object cmd) {
    return commandCenter != null && commandCenter.execute(cmd);
  }

  public void onNewIntent(Intent intent) {
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  public void onResume() {
  }

  /**
   * The main page is shown again (after each resume).
   */
  public void onShow() {
  }

  public void onPause() {
  }

  /**
   * The main page goes; called before release.
   */
  public void onExit() {
  }

  public void onLoginBegin() {
  }

  public void onLoginFail(int code, String msg) {
  }

  public void onLoginSucceed() {
  }

  /**
   * True when the plugin took the back key.
   */
  public boolean onBackPressed() {
    return false;
  }
}
