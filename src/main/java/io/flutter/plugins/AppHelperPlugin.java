/*
 * Gives Flutter the app's storage paths and version details over the flutter_base/apphelper_plugin
 * channel, and records privacy-policy consent. The path and version methods reply immediately.
 * agreeProtocol stores the consent flag and starts the live SDK.
 */
package io.flutter.plugins;

import com.tencent.afwrapper.config.AppConfig;
import com.tencent.base.AppRuntime;
import com.tencent.falco.utils.SPUtil;
import com.tencent.litenow.LiveToolApplication;

import io.flutter.Log;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class AppHelperPlugin extends BaseFlutterPlugin {

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getMusicCachePath")) {
            result.success(AppRuntime.getInstance().getContext().getFilesDir().getAbsolutePath());
        }  else if (call.method.equals("getPicCahcPath")) {
            result.success(AppRuntime.getInstance().getContext().getExternalCacheDir().getAbsolutePath());
        } else if (call.method.equals("getVersion")) {
            result.success(AppConfig.getVersionName());
        }else if (call.method.equals("getVersionCode")) {
            // The version code is sent as a string, while getVersion sends the version name
            // unchanged.
            result.success(String.valueOf(AppConfig.getVersionCode()));
        } else if (call.method.equals("agreeProtocol")) {//同意隐私政策后调用
            Log.i("AppHelperPlugin", "----agreeProtocol");
            // This check makes agreeProtocol run its setup only once per stored consent. The first
            // call stores is_agree=true and calls LiveToolApplication.initLiveSDK. Repeat calls
            // find the flag already set and only reply.
            if (!SPUtil.getInstance(AppRuntime.getInstance().getContext(), "protocol").getBoolean("is_agree", false)) {
                SPUtil.getInstance(AppRuntime.getInstance().getContext(), "protocol").putBoolean("is_agree", true).apply();
                LiveToolApplication.initLiveSDK();
            }
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public String getChannelName() {
        return "flutter_base/apphelper_plugin";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
