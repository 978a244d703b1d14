/*
 * Hosts the main page: it sets the layout, creates a BizPluginManager and forwards intent,
 * activity-result, lifecycle, login and back-key callbacks to it, each guarded against a null
 * manager. Two static flags record whether an instance has been created and not yet destroyed,
 * while isAlive scans the activity manager's list instead. onCreate and onResume log their start
 * and end times under the EnterRoomTime tag. After a login failure, a listener waits for an
 * ExceptionClickEvent to reset the login state and retry automatic login.
 */
package com.tencent.now.mainpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;

import com.torbenex.Outsource;
import com.tencent.bugly.beta.Beta;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.launcher.LauncherOnLiveMainActivityCreateTask;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.mainpage.R;
import com.tencent.now.mainpage.bizplugin.framework.BizPluginManager;
import com.tencent.now.mainpage.logic.ExceptionClickEvent;

public class LiveMainActivity extends AppActivity {
  private BizPluginManager pluginManager;

  /**
   * Set in onCreate and cleared in onDestroy, and read through checkIsCreate. With two instances,
   * destroying either one clears it while the other still lives.
   */
  private static boolean created = false;
  /**
   * Public flag set and cleared at the same points as created.
   */
  public static boolean sHasCreated = false;
  /**
   * Holds the listener added in onLoginFail2.
   */
  private Eventor eventor = new Eventor();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    long startCreateTime = System.currentTimeMillis();
    LogUtil.error("EnterRoomTime", "LiveMainActivity---onCreate------startCreateTime = " + startCreateTime);
    super.onCreate(savedInstanceState);

    created = true;
    sHasCreated = true;
    // Must run before findViewById, because it sets the content view that holds R.id.llcontent. It
    // also creates pluginManager, which every later callback uses.
    setupContent(savedInstanceState);
    NotchUtil.adjustActivity(this, findViewById(R.id.llcontent), true);
    AppRuntime.getComponent(LauncherOnLiveMainActivityCreateTask.class).start();

    long endCreateTime = System.currentTimeMillis();
    LogUtil.error("EnterRoomTime", "LiveMainActivity---onCreate------startCreateTime = " + endCreateTime + ", totalCreateTime = " + (endCreateTime - startCreateTime));

    Beta.checkUpgrade(false, true);
  }

  /**
   * Because super is not called, the default view-hierarchy state is not written into outState.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // 不保存此类状态
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (pluginManager != null) {
      pluginManager.onNewIntent(intent);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (pluginManager != null) {
      pluginManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onResume() {

    long startResumeTime = System.currentTimeMillis();
    LogUtil.error("EnterRoomTime", "LiveMainActivity---onResume------startResumeTime = " + startResumeTime);

    super.onResume();
    if (pluginManager != null) {
      pluginManager.onResume();
    }

    long endResumeTime = System.currentTimeMillis();
    LogUtil.error("EnterRoomTime", "LiveMainActivity---onResume------endResumeTime = " + endResumeTime + ", totalResumeTime = " + (endResumeTime - startResumeTime));
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (pluginManager != null) {
      pluginManager.onPause();
    }
  }

  @Override
  protected void onDestroy() {
    // Plugins are torn down before the static flags are cleared and before super.onDestroy runs.
    if (pluginManager != null) {
      pluginManager.onDestroy();
    }
    created = false;
    sHasCreated = false;
    Outsource.IAppApiDef.onMainPageDestroy();
    super.onDestroy();
  }

  @Override
  public void finish() {
    super.finish();
  }

  @Override
  protected void onLoginBegin2() {
    super.onLoginBegin2();
    if (pluginManager != null) {
      pluginManager.onLoginBegin();
    }
  }

  @Override
  protected void onLoginFail2(int rspCode, String msg) {
    super.onLoginFail2(rspCode, msg);
    if (pluginManager != null) {
      pluginManager.onLoginFail(rspCode, msg);
    }
    // Clearing first means repeated failures leave only one listener. Login success does not
    // remove it, so a later ExceptionClickEvent still starts a new login.
    eventor.removeAll();
    eventor.addOnEvent(new OnEvent<ExceptionClickEvent>() {
      @Override
      public void onRecv(ExceptionClickEvent data) {
        onExceptionClick(data);
      }

      public void onExceptionClick(ExceptionClickEvent event) {
        LogUtil.error("LiveMainActivity", "begin login...");
        // The login state is reset before startAutoLogin, so the retry starts from a cleared
        // state.
        AppRuntime.getLoginManager().resetLoginState();
        startAutoLogin();
      }
    });
  }

  @Override
  protected void onLoginSucceed2() {
    super.onLoginSucceed2();
    // The extension registered as "handle.proto" is called with empty data before the plugins
    // learn of the success.
    ExtensionCenter.callExtension("handle.proto", new ExtensionData());
    if (pluginManager != null) {
      pluginManager.onLoginSucceed();
    }
    Outsource.IAppApiDef.onLoginSucceed();
  }

  private void setupContent(Bundle savedInstanceState) {
    setContentView(R.layout.activity_live_main);
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    getWindow().setBackgroundDrawableResource(R.color.white);

    pluginManager = new BizPluginManager();
    // The manager receives this activity, its popup and the saved bundle, which is null on a fresh
    // start.
    pluginManager.init(this, getPopup(), savedInstanceState);
  }

  public static boolean checkIsCreate() {
    return created;
  }

  /**
   * Unlike checkIsCreate, this reads the live activity list and returns true at the first
   * LiveMainActivity it finds.
   */
  public static boolean isAlive() {
    for (Activity act : AppRuntime.getActivityMgr().getActivityList()) {
      if (act instanceof LiveMainActivity) {
        LogUtil.info("LiveMainActivity", "LiveMainActivity is alive");
        return true;
      }
    }
    return false;
  }

  /**
   * The back key never reaches super.onBackPressed, so the system does not finish the activity.
   * The plugin's return value has no effect, and a null manager makes Back do nothing.
   */
  @Override
  public void onBackPressed() {
    // 返回键只交给插件处理，不交给系统
    if (null != pluginManager && pluginManager.onBackPressed()) {
    }
  }
}
