/*
 * Answers app configuration queries from Flutter on the flutter_base/appconfig channel. Each
 * branch replies synchronously with one value taken from AppConfig, UserAction, ChannelsUtil or an
 * installed-app check. isDebug and final_release reply with the fixed values false and true.
 */
package io.flutter.plugins;

import com.tencent.afwrapper.config.AppConfig;
import com.tencent.base.AppRuntime;
import com.tencent.beacon.event.UserAction;
import com.tencent.litenow.utils.ChannelsUtil;
import com.tencent.litenow.utils.PhoneInfoUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * app配置插件
 */
public class AppConfigPlugin extends BaseFlutterPlugin {
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getAppid")) {
            result.success(AppConfig.getAppId());
        } else if (call.method.equals("getClientType")) {
            result.success(AppConfig.getClientType());
        } else if (call.method.equals("isDebug")) {
            result.success(false);
        } else if (call.method.equals("imei")) {
            // The "imei" method replies with UserAction.getQIMEI(), not with an IMEI read directly
            // from the device.
            result.success(UserAction.getQIMEI());
        } else if (call.method.equals("channel_id")) {
            result.success(ChannelsUtil.getChannel());
        } else if (call.method.equals("final_release")) {
            result.success(true);
        }else if(call.method.equals("install_weixin")){
            // Both install checks use the application context from AppRuntime. The weixin check
            // first builds an API object with AppConfig's WX app id and then asks
            // isWXAppInstalled.
            result.success(WXAPIFactory.createWXAPI(AppRuntime.getInstance().getContext(), AppConfig.getWxAppId(), true).isWXAppInstalled());
        } else if(call.method.equals("install_qq")){
            result.success(PhoneInfoUtils.isQQInstalled(AppRuntime.getInstance().getContext()));
        } else {
            result.notImplemented();
        }
    }

    @Override
    public String getChannelName() {
        return "flutter_base/appconfig";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
