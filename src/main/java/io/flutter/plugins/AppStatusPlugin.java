/*
 * Receives app status pushed from Flutter on the flutter_base/appstatus channel. isBlueVip is
 * stored in the static AppStatus.isBlueVip field, and configData only logs the two version strings
 * it is given. Both reply with null.
 */
package io.flutter.plugins;

import com.tencent.afwrapper.config.AppStatus;
import com.tencent.litenow.utils.LogUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * app状态插件
 */
public class AppStatusPlugin extends BaseFlutterPlugin {
    public static final String TAG = "AppStatusPlugin";

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("isBlueVip")) {
            // The value goes into a static field, so every reader of AppStatus sees it until the
            // next isBlueVip call.
            AppStatus.isBlueVip = (Boolean) call.argument("isBlueVip");
            result.success(null);
        } else if (call.method.equals("configData")) {
            String iosVersion = call.argument("iosVersion");
            String androidVersion = call.argument("androidVersion");
            LogUtil.debug(TAG,"iosVersion=" +iosVersion + ", androidVersion=" + androidVersion);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public String getChannelName() {
        return "flutter_base/appstatus";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
