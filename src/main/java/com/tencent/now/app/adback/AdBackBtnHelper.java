/*
 * Tracks a deep-link ad launch and the floating back button it enables. getLaunchType matches the
 * launch URI against configs loaded from a JSON file in onCreate, then stores the ad id, source,
 * back URL and button text under fixed keys. Later, show, checkGoBack, share and subscribe read
 * those keys to decide what to display and which actions to report. putValue and getValue hold
 * this state: the main process keeps it in memory and persists it to multi-process storage, while
 * other processes post their writes to the main process as an event and read from storage.
 * clearState and openBackUrl empty the keys, which ends the ad session.
 */
package com.tencent.now.app.adback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.base.util.ProcessUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.eventcenter.OnEvent;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBackBtnHelper implements RuntimeComponent {
  private AdBackBtnViewCtrl viewCtrl;
  /**
   * Set by the view controller when it first adds the button; checkGoBack reports nothing until it
   * is true.
   */
  boolean btnAdded = false;

  private final String nameKey = "name_key";
  private final String valueKey = "value_key";
  private String sourceRefer = "";
  /**
   * Uid from the launch link; share and subscribe report only for this uid. It stays 0 until a
   * link is parsed and keeps its previous value if parsing fails.
   */
  private long adUid;

  public static AdBackBtnHelper getInstance() {
    return AppRuntime.getComponent(AdBackBtnHelper.class);
  }

  @Override
  public void onCreate(Context context) {
    loadConfig();
    viewCtrl = new AdBackBtnViewCtrl(this);
    // Only the main process listens, since it owns valueCache; writes posted by other processes
    // arrive here and are stored through putValue.
    if (ProcessUtils.isMainProcess(AppRuntime.getContext())) {
      MultiProcessEvent multiProcessEvent = AppRuntime.getComponent(MultiProcessEvent.class);
      multiProcessEvent.register("AdBackBtnEvent", new OnEvent() {
        @Override
        public void onEvent(String s, Bundle bundle) {
          putValue(bundle.getString(nameKey), bundle.getString(valueKey));
        }
      });
    }
  }

  @Override
  public void onDestroy() {
    AppRuntime.getComponent(MultiProcessEvent.class).unregister("AdBackBtnEvent");
  }

  /**
   * 是否被广点通拉起
   *
   * @return true: 存在广告id
   *      false: 不是被广点通拉起
   */
  public boolean isLaunchByAd() {
    return !TextUtils.isEmpty(getValue("AD_dp_id_key"));
  }

  /**
   * 判断是否显示返回按钮
   * true: 显示按钮
   * false: 隐藏按钮
   */
  public boolean isNeedShowBtn() {
    return !TextUtils.isEmpty(getValue("AD_bc_url_key"));
  }

  /**
   * False when no source is stored or no config has that name.
   */
  boolean canCloseCurrentAd() {
    final AdConfig config = findConfigByKey(getValue("AD_bc_source_key"));
    return config != null && config.canClose;
  }

  /**
   * 解析广点通链接，确认是否是首次拉起状态
   *
   * @param intent 启动intent
   */
  public void getLaunchType(Intent intent) {
    if (intent == null) {
      return;
    }
    Uri uri = intent.getData();
    if (uri == null) {
      return;
    }
    String adId = uri.getQueryParameter("dp_id");
    if (TextUtils.isEmpty(adId)) {
      return;
    }
    String adSrc = uri.getQueryParameter("dp_src");

    // Long.valueOf throws on a missing or non-numeric uid; the error is logged and adUid keeps its
    // old value.
    try {
      adUid = Long.valueOf(uri.getQueryParameter("uid"));
    } catch (Exception e) {
      LogUtil.error("AdBackBtnHelper", "parse uid error.");
    }

    sourceRefer = uri.getQueryParameter("source");
    // Only all-digit source values are kept; anything else becomes "".
    if (TextUtils.isEmpty(sourceRefer) || !TextUtils.isDigitsOnly(sourceRefer)) {
      sourceRefer = "";
    }

    //1.找到dpsrc的配置项
    String backUrl = "";
    String btnWording = "";
    AdConfig config = findConfigByKey(adSrc);
    if (config == null) {
      LogUtil.error("AdBackBtnHelper", "return for config");
    } else {
      btnWording = config.btnWording;
      //2.找到backKey，获取back_url
      String backKey = config.backKey;
      if (!TextUtils.isEmpty(backKey)) { //通过back_key找到后续的url作为back_url
        String urlStr = uri.toString();
        int index = urlStr.lastIndexOf(backKey);
        if (index > 0 && index + backKey.length() < urlStr.length()) {
          backUrl = urlStr.substring(index + backKey.length() + 1, urlStr.length());
        }
      }
      //3.走静态配置的backurl链接
      if (TextUtils.isEmpty(backUrl)) {
        backUrl = config.backUrl;
      }
      LogUtil.info("AdBackBtnHelper", "ad backurl:" + backUrl);
    }

    //首次拉起，存储广告id，点位id等
    putValue("AD_dp_id_key", adId);
    putValue("AD_bc_source_key", adSrc);
    putValue("AD_bc_url_key", backUrl);
    putValue("AD_btn_wording_key", btnWording);

    //4.广点通拉起上报
    reportEvent("view");
  }

  public String getSourceRefer() {
    return sourceRefer;
  }

  /**
   * 显示返回按钮
   */
  public void show(Activity activity) {
    // Every activity passed in gets the button shown or hidden; only ad launches also track the
    // bottom activity.
    if (activity != null) {
      viewCtrl.showButton(activity);
      if (isLaunchByAd()) { //是广告拉起
        recordBottomActivity(activity);
      }
    }
  }

  private void recordBottomActivity(Activity activity) {
    // Activities are identified by toString(), so another instance of the same class counts as a
    // different activity.
    String activityName = activity.toString();
    if(activityName.contains("LauncherActivity") || activityName.contains("HuaYangLoginActivity")) {
      return;
    }

    // The first eligible activity shown after the launch becomes the bottom one; each later show
    // of a different activity reports "switch".
    String btmActName = getValue("AD_btom_act_key");
    if (TextUtils.isEmpty(btmActName)) {
      putValue("AD_btom_act_key", activity.toString());
    } else if (!TextUtils.equals(btmActName, activity.toString())) {
      //跳转了新页面,上报给广点通
      reportEvent("switch");
    }
  }

  /**
   * 判断是否是记录的底部activity, 是则触发点击上报返回
   *
   * @param activity current
   */
  public void checkGoBack(Activity activity) {
    if (activity == null || !btnAdded) {
      return;
    }
    // A return is reported only when the finishing activity is the recorded bottom one.
    if (TextUtils.equals(activity.toString(), getValue("AD_btom_act_key"))) {
      LogUtil.info("AdBackBtnHelper", "goback:" + activity.toString());
      //上报返回
      reportEvent("return2_click");
    }
  }

  void openBackUrl(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getValue("AD_bc_url_key")));
    // NEW_TASK lets the start succeed when context is not an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      LogUtil.printStackTrace(e);
    }
    // State is cleared even if starting the activity failed, so the button will not come back for
    // this ad.
    clearState();
  }

  /**
   * 清除最后activity
   */
  public void clearBottomActivity() {
    putValue("AD_btom_act_key", "");
  }

  /**
   * 清除当前广告状态
   */
  public void clearState() {
    putValue("AD_dp_id_key", "");
    putValue("AD_bc_source_key", "");
    putValue("AD_bc_url_key", "");
    putValue("AD_btom_act_key", "");
    putValue("AD_btn_wording_key", "");
    sourceRefer = "";
  }

  void clearBackUrl() {
    putValue("AD_bc_url_key", "");
  }

  /**
   * Read only in the main process; other processes read the persisted copy.
   */
  private Map<String, String> valueCache = new HashMap<>();

  // 主进程直接存储，其他进程通过事件转发给主进程
  private void putValue(final String name, final String value) {
    if (ProcessUtils.isMainProcess(AppRuntime.getContext())) {
      valueCache.put(name, value);
      // Persisting runs on a background thread, so another process may briefly read the old value
      // after the cache has changed.
      ThreadCenter.postBackgroundTask(new Runnable() {
        @Override
        public void run() {
          MultiProcessStorageCenter.putString(name, value);
        }
      });
    } else {
      Bundle bundle = new Bundle();
      bundle.putString(nameKey, name);
      bundle.putString(valueKey, value);
      // A non-main process sees its own write only after the main process has handled the event
      // and persisted the value.
      AppRuntime.getComponent(MultiProcessEvent.class)
          .post("AdBackBtnEvent", bundle);
    }
  }

  String getValue(String name) {
    if (ProcessUtils.isMainProcess(AppRuntime.getContext())) {
      // Returns null, not "", for a key never written; TextUtils.isEmpty treats both as empty.
      return valueCache.get(name);
    } else {
      return MultiProcessStorageCenter.getString(name, "");
    }
  }

  private void parseConfig(JSONObject object) {
    // Each parse replaces all configs; a JSON error partway through keeps the entries parsed
    // before it.
    adConfigs.clear();
    try {
      JSONArray jsonArray = object.getJSONArray("ads");
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject config = jsonArray.getJSONObject(i);
        AdConfig adConfig = new AdConfig();
        adConfig.name = config.optString("name");
        adConfig.backKey = config.optString("back_key");
        adConfig.backUrl = config.optString("back_url");
        adConfig.btnWording = config.optString("btn_wording");
        adConfig.canClose = config.optBoolean("can_close", false);

        // Entries are dropped when they lack a name, wording, or any way to get a back URL.
        if (adConfig.isValid()) {
          adConfigs.add(adConfig);
        }
      }
    } catch (JSONException e) {
      LogUtil.printStackTrace(e);
    }
  }

  private List<AdConfig> adConfigs = new ArrayList<>();

  /**
   * The first config with an equal name wins. A null source never matches, because isValid rejects
   * configs with empty names.
   */
  private AdConfig findConfigByKey(String adSrc) {
    for (AdConfig config : adConfigs) {
      if (TextUtils.equals(config.name, adSrc)) {
        return config;
      }
    }
    return null;
  }

  private void loadConfig() {
    // The result is parsed only if it is a JSONObject; otherwise no configs exist and no launch
    // gets a back URL.
    Object object = FileUtils.readJsonConfig("2322", "deeplink_ad_config.json");
    LogUtil.info("AdBackBtnHelper", "getConfig, object=" + object);
    if (object instanceof JSONObject) {
      parseConfig((JSONObject)object);
    }
  }

  public void subscribe(long uid) {
    if (uid != adUid) {
      return;
    }
    if (isLaunchByAd()) {
      reportEvent("follow_click");
    }
  }

  public void share(long uid) {
    if (uid != adUid) {
      return;
    }
    if (isLaunchByAd()) {
      reportEvent("share_click");
    }
  }

  /**
   * Every report carries the stored ad id as obj1, so callers report before clearing state.
   */
  void reportEvent(String action) {
    new ReportTask()
        .setModule("deeplink_activity")
        .setAction(action)
        .putString("obj1", getValue("AD_dp_id_key"))
        .report();
  }

  private class AdConfig {
    String name;
    String backUrl;
    String backKey;
    String btnWording;
    boolean canClose;

    boolean isValid() {
      return !TextUtils.isEmpty(name)
          && !TextUtils.isEmpty(btnWording)
          && (!TextUtils.isEmpty(backUrl) || !TextUtils.isEmpty(backKey));
    }
  }
}
