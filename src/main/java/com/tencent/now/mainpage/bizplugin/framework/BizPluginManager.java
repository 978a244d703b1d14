/*
 * Keeps the main page's plugins in a fixed list and fans each of LiveMainActivity's lifecycle and
 * login calls out to them in that list order. All plugins share one UICommandCenter, which is how
 * they talk to each other. init must run first: it fills the list, attaches every plugin, then
 * initialises them. onDestroy empties both the list and the command centre, so any call made after
 * it reaches no plugin.
 */
package com.tencent.now.mainpage.bizplugin.framework;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.popup.IPopup;
import com.tencent.now.mainpage.bizplugin.actplugin.ActPlugin;
import com.tencent.now.mainpage.bizplugin.redpointmanagerplugin.RedPointManagerPlugin;
import com.tencent.now.mainpage.bizplugin.signinplugin.SignInPlugin;
import com.tencent.now.mainpage.bizplugin.tabplugin.TabPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the main page's plugins (tabs, sign-in button, activity widget) with the command centre
 * they share, and passes LiveMainActivity's lifecycle and login steps to each, in order.
 */
public class BizPluginManager {

  /**
   * Shared by every plugin through attach; one plugin's registered executors answer the commands
   * another plugin executes.
   */
  private final UICommandCenter commandCenter = new UICommandCenter();

  private final List<BasePlugin> plugins = new ArrayList<>();

  /**
   * Every plugin is attached before any init runs, so a plugin can register executors in init
   * whatever its place. A command executed during init, though, only reaches plugins whose init
   * has already run (Tab, then SignIn, then Act, then RedPoint).
   */
  public void init(AppActivity activity, IPopup popup, Bundle params) {
    plugins.add(new TabPlugin());
    plugins.add(new SignInPlugin());
    plugins.add(new ActPlugin());
    plugins.add(new RedPointManagerPlugin());
    for (BasePlugin plugin : plugins) {
      plugin.attach(commandCenter, activity, popup, params);
    }
    for (BasePlugin plugin : plugins) {
      LogUtil.info("BizPluginManager", "init " + plugin.getClass().getSimpleName());
      plugin.init();
    }
  }

  public void onNewIntent(Intent intent) {
    for (BasePlugin plugin : plugins) {
      plugin.onNewIntent(intent);
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    for (BasePlugin plugin : plugins) {
      plugin.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Every plugin is resumed before any is told it is shown.
   */
  public void onResume() {
    for (BasePlugin plugin : plugins) {
      plugin.onResume();
    }
    for (BasePlugin plugin : plugins) {
      plugin.onShow();
    }
  }

  public void onPause() {
    for (BasePlugin plugin : plugins) {
      plugin.onPause();
    }
  }

  /**
   * All plugins get onExit before any is released. Detach comes after release, so release can
   * still unregister executors through the command centre.
   */
  public void onDestroy() {
    for (BasePlugin plugin : plugins) {
      plugin.onExit();
    }
    for (BasePlugin plugin : plugins) {
      plugin.release();
      plugin.detach();
    }
    plugins.clear();
    commandCenter.clear();
  }

  public void onLoginBegin() {
    for (BasePlugin plugin : plugins) {
      plugin.onLoginBegin();
    }
  }

  public void onLoginFail(int code, String msg) {
    for (BasePlugin plugin : plugins) {
      plugin.onLoginFail(code, msg);
    }
  }

  public void onLoginSucceed() {
    for (BasePlugin plugin : plugins) {
      plugin.onLoginSucceed();
    }
  }

  /**
   * True when a plugin took the back key.
   */
  public boolean onBackPressed() {
    // Plugins are asked in list order, and the first that takes the key stops the loop; later
    // plugins are not asked.
    for (BasePlugin plugin : plugins) {
      if (plugin.onBackPressed()) {
        return true;
      }
    }
    return false;
  }
}
