/*
 * Static entry points for the free-data feature. They wrap KingCardMgr, PhoneUtils, StateUtils and
 * NetworkInfoNotify, all fetched from AppRuntime, and keep a whitelist and an all-domain flag
 * parsed from JSON config. observeFreeFlow turns the card state into a one-shot Observable on the
 * main thread, and detectFreeFlow and NetworkInfoNotify subscribe to it and react when the result
 * arrives. detectFreeFlow leads to showFreeFlowDialog, which offers to open the TongCai page and
 * records, per key, that the prompt was shown. isNetworkAvailable returns NetworkUtil.isWifi(), so
 * each check of it here tests for a Wi-Fi connection.
 */
package com.tencent.now.app.freeflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.freeflow.kingcard.KingCardMgr;
import com.tencent.now.app.freeflow.tongcai.utils.PhoneUtils;
import com.tencent.now.app.freeflow.tongcai.utils.StateUtils;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeFlowGlobal {

  /**
   * Written through setAllDomain. initWhiteList derives its value from the "freeflow" config
   * array.
   */
  private static boolean allDomain = true;
  private static Set<String> whiteList = new HashSet<>();

  public static void initKingCard() {
    AppRuntime.getComponent(KingCardMgr.class).init();
  }

  public static boolean isNetworkAvailable() {
    return NetworkUtil.isWifi();
  }

  public static boolean isKingCardActive() {
    return hasKingCard();
  }

  public static void savePhoneNumber(String phoneNO) {
    PhoneUtils.savePhoneNumber(phoneNO);
  }

  /**
   * Emits one value and completes. It emits true at once when the card is active, and the current
   * state when the 4G check has already run. Otherwise it hands the emitter to KingCardMgr and
   * waits.
   */
  public static Observable<Boolean> observeFreeFlow() {
    // If nothing arrives within 10 seconds, the timeout switches to a fallback. Observable.just
    // evaluates isKingCardActive() when observeFreeFlow is called, not when the timeout fires.
    // onTerminateDetach drops the references between upstream and downstream once the stream ends
    // or is disposed, so the emitter held by KingCardMgr no longer reaches the subscriber.
    return Observable.create(new ObservableOnSubscribe<Boolean>() {
      @Override
      public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        if (isKingCardActive()) {
          emitter.onNext(true);
          emitter.onComplete();
        } else {
          if (hasCheckedIn4G()) {
            emitter.onNext(isKingCardActive());
            emitter.onComplete();
          } else {
            AppRuntime.getComponent(KingCardMgr.class).addEmitter(emitter);
          }
        }
      }
    })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .timeout(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), Observable.just(isKingCardActive()))
        .onTerminateDetach();
  }

  /**
   * 网络检测
   */
  public static void detectFreeFlow(Context context, final String key) {
    // Operator type 1 is only logged and never prompts. Wi-Fi is also skipped, so only the
    // remaining mobile-data cases reach the asynchronous check.
    if (PhoneUtils.getOperatorType() == 1) {
      LogUtil.info("FreeFlow_TongCai", "移动运营商的网络");
    } else if (isNetworkAvailable()) {
      LogUtil.warn("FreeFlow_TongCai", "guide wifi env not free flow  warning!");
    } else {
      // The Disposable is not stored, and the callback runs on the main thread with the single
      // emitted value.
      observeFreeFlow().subscribe(new Consumer<Boolean>() {
        @Override
        public void accept(Boolean isFreeFlow) throws Exception {
          if (!isFreeFlow) {
            showFreeFlowDialog(context, key);
          } else {
            LogUtil.info("FreeFlow_TongCai", "networkDetect 已经是免流状态");
          }
        }
      });
    }
  }

  public static boolean hasKingCard() {
    return AppRuntime.getComponent(KingCardMgr.class).isKingCard();
  }

  public static boolean hasCheckedIn4G() {
    return AppRuntime.getComponent(KingCardMgr.class).hasCheckIn4G();
  }

  public static void notifyUserFlow(String pageName) {
    AppRuntime.getComponent(NetworkInfoNotify.class).notifyUserFlowInfo(pageName);
  }

  public static void openTongCaiPage() {
    AppRuntime.getTNowHandler().handle(Uri.parse("tnow://openpage/freeflow_tongcai"), new Bundle());
  }

  public static void setTongCaiState(boolean valid) {
    StateUtils.setState(valid);
  }

  private static void showFreeFlowDialog(Context context, final String key) {
    // The Wi-Fi check is repeated because the observed result can arrive up to 10 seconds after
    // detectFreeFlow made its decision.
    if (!isNetworkAvailable()) {
      // StoreMgr holds a per-key flag that defaults to false, so each key prompts at most once.
      // The caller picks the key and with it the scope of that limit.
      if (!StoreMgr.get(key, false)) {
        QQCustomDialog dialog = NowDialogUtil.createDialog(context, null, "你正在使用流量观看，建议开通免流量服务",
          "取消", "开通", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Cancel reports obj1 "0". The confirm button opens the same route as
              // openTongCaiPage and reports obj1 "1".
              new ReportTask().setModule("free").setAction("pop_click").putString("obj1", "0").report();
            }
          }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              AppRuntime.getTNowHandler().handle(Uri.parse("tnow://openpage/freeflow_tongcai"), new Bundle());
              new ReportTask().setModule("free").setAction("pop_click").putString("obj1", "1").report();
            }
          });
        dialog.setCancelable(true);

        // show() is attempted only with an Activity context, and any exception is logged rather
        // than thrown. The key is stored in either case, so a non-Activity context also marks the
        // prompt as shown.
        if (context instanceof Activity) {
          try {
            dialog.show();
          } catch (Exception e) {
            LogUtil.error("FreeFlow_TongCai", "dialog show exception: " + e.getMessage());
          }
        }

        StoreMgr.put(key, true);
      }
      // pop_view is reported on every off-Wi-Fi call, including calls where the key was already
      // set and no dialog was built.
      new ReportTask().setModule("free").setAction("pop_view").report();
    }
  }

  public static void setAllDomain(boolean domain) {
    allDomain = domain;
  }

  /**
   * 白名单配置
   */
  public static void initWhiteList(String jsonArray) {
    // Expects a JSON object string with optional "freeflow" and "whitelist" arrays. Empty or null
    // input only logs and leaves both settings unchanged.
    if (TextUtils.isEmpty(jsonArray)) {
      LogUtil.error("FreeFlow_TongCai", "init white list failed data is null");
    } else {
      try {
        final JSONObject jsonObject = new JSONObject(jsonArray);
        JSONArray freeflowArray = jsonObject.optJSONArray("freeflow");
        int alldomain = 0;
        if (freeflowArray != null) {
          // When several entries have "alldomain", the last one wins:
          // [{"alldomain":1},{"alldomain":0}] gives 0. With no such entry or no array, alldomain
          // stays 0 and setAllDomain(false) is applied.
          for (int i = 0; i < freeflowArray.length(); i++) {
            JSONObject obj = freeflowArray.getJSONObject(i);
            if (obj.has("alldomain")) {
              alldomain = obj.getInt("alldomain");
            }
          }
        }

        setAllDomain(alldomain != 0);

        JSONArray whitelistArray = jsonObject.optJSONArray("whitelist");
        if (whitelistArray != null) {
          // The old whitelist is cleared only when the new config contains the array, so a config
          // without "whitelist" keeps the previous entries. A failure partway through keeps the
          // entries read so far.
          whiteList.clear();
          try {
            for (int i = 0; i < whitelistArray.length(); i++) {
              whiteList.add(whitelistArray.getString(i));
            }
          } catch (Exception e) {
            LogUtil.printStackTrace(e);
            LogUtil.error("FreeFlow_TongCai", "white list parse failed");
          }
        }
      } catch (Exception e) {
        // Malformed JSON, or a non-object element in "freeflow", lands here before setAllDomain
        // runs, which leaves the earlier flag and whitelist as they were.
        LogUtil.printStackTrace(e);
      }
    }
  }

  public static String getTongCaiState() {
    return StateUtils.getState();
  }

  public static void refreshToastPages() {
    AppRuntime.getComponent(NetworkInfoNotify.class).refreshToastPageSet();
  }

  /**
   * Only calls into KingCardMgr when the event reports the network as available.
   */
  static void onNetworkChanged(boolean available, boolean isWifi) {
    if (available) {
      AppRuntime.getComponent(KingCardMgr.class).onNetWorkChanged(isWifi);
    }
  }
}
