/*
 * Shows a toast about data usage while the app runs on mobile data, once per page name until the
 * set is cleared. onCreate is empty, so init must be called to register the listeners. A
 * NetworkChangeEvent on mobile data starts a free-flow check whose result triggers a toast, and a
 * cross-process event carries requests from other processes. notifyUserFlowInfo is the shared
 * entry point, and shownPages holds the state that suppresses repeats. onDestroy removes the
 * listener, disposes the pending check and unregisters the event.
 */
package com.tencent.now.app.freeflow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.util.ProcessUtils;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.network.NetworkChangeEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;

/**
 * 网络环境发生变化时，检测是否需要弹toast
 */
public class NetworkInfoNotify implements RuntimeComponent {

  /**
   * Page names already toasted by this instance. Only the main-process branch adds to it, and an
   * empty name is never checked against it.
   */
  private Set<String> shownPages = new HashSet<>();
  private Disposable networkDisposable;
  private Eventor eventor;

  @Override
  public void onCreate(Context context) {

  }

  public void init() {
    eventor = new Eventor();
    eventor.addOnEvent(new OnEvent<NetworkChangeEvent>() {
      @Override
      public void onRecv(NetworkChangeEvent object) {
        handleNetworkChange(object);
      }

      //网络环境改成了4G，弹Toast提示流量使用情况
      public void handleNetworkChange(NetworkChangeEvent event) {
        // Runs only when the event says available and not Wi-Fi.
        if (event.isAvailable && !event.isWifi) {
          // A pending check from an earlier event is disposed, so only the newest result leads to
          // a toast.
          if (networkDisposable != null && !networkDisposable.isDisposed()) {
            networkDisposable.dispose();
          }
          networkDisposable = FreeFlowGlobal.observeFreeFlow()
            .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean aBoolean) throws Exception {
                handleObserved(aBoolean);
              }

              // The emitted Boolean is ignored. The toast text is chosen later from hasKingCard,
              // and the empty page name bypasses the per-page limit.
              public void handleObserved(Boolean aBoolean) throws Exception {
                notifyUserFlowInfo("");
              }
            });
        }
        // Forwarded for every event, including Wi-Fi and unavailable ones, because
        // FreeFlowGlobal.onNetworkChanged filters on availability itself.
        FreeFlowGlobal.onNetworkChanged(event.isAvailable, event.isWifi);
      }
    });
    // Receives the requests that non-main processes post under this key and replays them with
    // their page name. A missing pageName becomes the empty string.
    AppRuntime.getComponent(MultiProcessEvent.class).register("notifyUserFlowInfo", new com.tencent.now.framework.eventcenter.OnEvent() {
      @Override
      public void onEvent(String key, Bundle args) {
        LogUtil.error("freeflow", "notifyUserFlowInfo from other process.");
        String pageName = args.getString("pageName", "");
        notifyUserFlowInfo(pageName);
      }
    });
  }

  public void notifyUserFlowInfo(String pageName) {
    // The method returns early in three cases: on Wi-Fi, with no network, or for a non-empty page
    // that was already toasted. For example, "live" toasts once and then returns here until
    // refreshToastPageSet clears the set.
    if (FreeFlowGlobal.isNetworkAvailable()) {
      LogUtil.warn("freeflow", "not notify user flow info in wifi env");
      return;
    } else if (!NetworkUtil.isNetworkAvailable()) {
      LogUtil.warn("freeflow", "not notify user flow info for network not available");
      return;
    } else {
      if (!TextUtils.isEmpty(pageName) && shownPages.contains(pageName)) {
        Log.i("freeflow", "has show flow info : " + pageName);
        return;
      }
    }

    // 在其他进程一样去通知
    if (!ProcessUtils.isMainProcess(AppRuntime.getContext())) {
      Bundle args = new Bundle();
      args.putString("pageName", pageName);
      AppRuntime.getComponent(MultiProcessEvent.class).post("notifyUserFlowInfo", args);
    } else {
      String msg;
      // The message depends only on hasKingCard, not on the value observeFreeFlow emitted.
      if (FreeFlowGlobal.hasKingCard()) {
        msg = "正在使用腾讯大王卡免流服务";
      } else {
        msg = "当前为非wifi环境，将消耗流量";
      }
      LogUtil.warn("freeflow", "notify user flow info:" + msg + ", page name :" + pageName);
      if (!TextUtils.isEmpty(msg)) {
        UIUtil.showToast(msg, false);
        shownPages.add(pageName);
      }
    }
  }

  public void refreshToastPageSet() {
    // Clearing the set lets every page toast again on its next call.
    this.shownPages.clear();
  }

  @Override
  public void onDestroy() {
    // eventor stays null if init never ran. removeAll drops the NetworkChangeEvent listener.
    if (eventor != null) {
      eventor.removeAll();
    }
    if (networkDisposable != null) {
      networkDisposable.dispose();
      networkDisposable = null;
    }
    AppRuntime.getComponent(MultiProcessEvent.class).unregister("notifyUserFlowInfo");
  }
}
