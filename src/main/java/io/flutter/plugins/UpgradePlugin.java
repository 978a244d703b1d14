/*
 * Serves the "flutter/upgrade" channel. checkUpgrade keeps the call's Result, installs a static
 * callback and an UpgradeListener, then starts Beta.checkUpgrade; the listener's UpgradeInfo flows
 * through the callback into result(), which replies once with JSON or null. getUpgradeInfo answers
 * at once from Beta.getUpgradeInfo in the same JSON form.
 */
package io.flutter.plugins;

import android.app.Activity;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.litenow.utils.JsonUtil;
import com.tencent.litenow.utils.MapUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class UpgradePlugin extends BaseFlutterPlugin implements MethodChannel.MethodCallHandler {
    public Activity activity;
    /**
     * Result不允许调用多次
     */
    public boolean isResultSubmitted = false;

    /**
     * Static, so the newest checkUpgrade from any instance replaces it and receives every later
     * answer.
     */
    public static UpgradeCallback callback;
    public MethodChannel.Result result;


    /**
     * Replies at most once per stored Result: skipped when no Result is held or isResultSubmitted
     * is set; a non-null object is converted by MapUtil.toMap then JsonUtil.toJson, so Flutter
     * receives a JSON string.
     */
    private void result(Object o) {
        if (result == null || isResultSubmitted) { //结果处理了就 return
            return;
        }
        if (null == o) {
            result.success(null);
        } else {
            Map<String, Object> map = MapUtil.toMap(o);
            result.success(JsonUtil.toJson(map));
        }
        isResultSubmitted = true;
    }

    public UpgradeInfo upgradeInfo;

    public UpgradePlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("checkUpgrade")) {
            // A previous check still waiting is answered with null before its Result is replaced.
            result(null);
            // Cleared only after the earlier Result has been answered, so the new Result can
            // receive at most one reply.
            isResultSubmitted = false;

            this.result = result;

            // Defaults when absent: isManual false, isSilence false, useCache true; a present but
            // null argument throws NullPointerException on unboxing.
            boolean isManual = call.hasArgument("isManual") ? (Boolean) call.argument("isManual") : false;
            boolean isSilence = call.hasArgument("isSilence") ? (Boolean) call.argument("isSilence") : false;
            boolean useCache = call.hasArgument("useCache") ? (Boolean) call.argument("useCache") : true;

            callback = new UpgradeCallback() {
                @Override
                public void onUpgrade(UpgradeInfo info) {
                    // With useCache, a null answer falls back to the last non-null info; e.g. a
                    // first check caches info A and a later null answer still replies A's JSON,
                    // whereas with useCache false it replies null.
                    if (useCache) {
                        if (null != info) {
                            upgradeInfo = info;
                        }
                        result(upgradeInfo);
                    } else {
                        result(info);
                    }

                }
            };
            // The UpgradeListener is set before Beta.checkUpgrade so this check's answer reaches
            // the callback; it ignores ret and both flags.
            Beta.L = new UpgradeListener() {
                @Override
                public void onUpgrade(int ret, UpgradeInfo upgradeInfo, boolean isUpgrade, boolean isSilence) {
                    if (null != callback) {
                        callback.onUpgrade(upgradeInfo);
                    }

                }
            };
            Beta.checkUpgrade(isManual, isSilence);
        } else if (call.method.equals("getUpgradeInfo")) {
            UpgradeInfo ui = Beta.getUpgradeInfo();
            // Answered directly so a check still waiting keeps its own Result.
            result.success(null == ui ? null : JsonUtil.toJson(MapUtil.toMap(ui)));

        } else {
            // Answered directly; the Result kept for a check still waiting is left untouched.
            result.notImplemented();
        }
    }

    @Override
    public String getChannelName() {
        return "flutter/upgrade";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
