/*
 * Reports exceptions caught on the Flutter side to the live engine's crash service when Flutter
 * calls postCatchedException on the flutter/crash channel. postException unpacks the arguments and
 * passes them to reportException, and then the call is answered with null.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import com.tencent.crashreport.ICrashService;
import com.tencent.falco.base.libapi.crash.CrashInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.litenow.utils.LogUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * 上报crash插件
 */
public class CrashReportPlugin extends BaseFlutterPlugin {

    private void postException(MethodCall call) {
        // Missing arguments get defaults: an empty message, a null detail and null data. Of the
        // three, only crash_message is never null when it is passed on.
        final String crash_message = call.hasArgument("crash_message") ? (String) call.argument("crash_message") : "";
        String crash_detail = call.hasArgument("crash_detail") ? (String) call.argument("crash_detail") : null;

        final Map<String, Object> data;
        Object obj = call.hasArgument("crash_data") ? call.argument("crash_data") : null;
        if (obj != null) {
            data = (Map<String, Object>) obj;
        } else {
            data = null;
        }

        // The CrashInterface service is cast to ICrashService to reach its reportException method.
        LogUtil.error("Flutter Exception", "postException---" + crash_message);
        ((ICrashService) BizEngineMgr.getInstance().getLiveEngine().getService(CrashInterface.class)).reportException(8, "Flutter Exception", crash_message, crash_detail, data);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("postCatchedException")) {
            postException(call);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public String getChannelName() {
        return "flutter/crash";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
