/*
 * Answers account and login requests that Flutter sends on the flutter_base/account_plugin
 * channel, dispatching on the method name in onMethodCall. Some branches reply at once from the
 * user engine's LoginServiceInterface login info or from stored preferences. Others hand the
 * Result to LoginManager or to a phone-login callback, which replies later. getChannelName
 * supplies the name BaseFlutterPlugin uses when it attaches, and unknown method names get
 * notImplemented.
 */
package io.flutter.plugins;

import androidx.annotation.NonNull;

import com.tencent.base.AppRuntime;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.HexUtil;
import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.phoneloginsdk.GetVerifyCodeCallback;
import com.tencent.ilive.phoneloginsdk.PhoneLoginInterface;
import com.tencent.litenow.account.AccountStoreHelper;
import com.tencent.litenow.account.ILoginObserver;
import com.tencent.litenow.account.LoginManager;
import com.tencent.litenow.utils.LogUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户管理插件
 */
public class AccountPlugin extends BaseFlutterPlugin {
    public static final String TAG = "AccountPlugin";

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        LogUtil.error(TAG, "AccountPlugin onMethodCall-----method = " + call.method);
        // A fresh observer is added for each request. It answers from the first onResult it
        // receives and then removes itself, so later login results do not reach this Result again.
        if (call.method.equals("getLoginInfo")) {
            LoginManager.addObserver(new ILoginObserver() {
                @Override
                public void onResult(int loginStatus, String uid, String ticket, String UserId) {
                    LogUtil.error(TAG, "AccountPlugin onMethodCall--getLoginInfo---uid = " + uid);
                    // loginType comes from the account store and falls back to 0 when nothing is
                    // stored. The other four values come straight from the callback, with the
                    // callback's UserId sent under the key tinyId.
                    int loginType = AccountStoreHelper.getInt("AccountSPKey_LoginType", 0);
                    Map<String, Object> dataMap = new HashMap();
                    dataMap.put("loginStatus", loginStatus);
                    dataMap.put("uid", uid);
                    dataMap.put("ticket", ticket);
                    dataMap.put("tinyId", UserId);
                    dataMap.put("loginType", loginType);
                    result.success(dataMap);
                    LoginManager.removeObserver(this);
                }
            });
        } else if (call.method.equals("loginWithAuth")) {
            // The argument is unboxed into an int. LoginManager receives the Result, so the reply
            // comes from there rather than from this method.
            int type = call.argument("loginType");
            LoginManager.loginWithAuth(type, result);
        } else if (call.method.equals("getPhoneCheckCode")) {
            String phone = call.argument("phone");
            // Both outcomes reply through result.success with an errCode and errMsg map. Success
            // is reported as errCode 0 and errMsg "success", so the Dart side must check errCode
            // rather than wait for an error result.
            BizEngineMgr.getInstance().getLiveEngine().getService(PhoneLoginInterface.class).requestVerifyCode(phone, new GetVerifyCodeCallback() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    LogUtil.error(TAG, "getPhoneCheckCode-----onFail, errCode = " + errCode + ", errMsg = " + errMsg);
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("errCode", errCode);
                    dataMap.put("errMsg", errMsg);
                    result.success(dataMap);
                }

                @Override
                public void onSuccess() {
                    LogUtil.error(TAG, "getPhoneCheckCode-----onSuccess");
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("errCode", 0);
                    dataMap.put("errMsg", "success");
                    result.success(dataMap);
                }
            });
        } else if (call.method.equals("loginWithPhone")) {
            String phone = call.argument("phone");
            String code = call.argument("code");
            LoginManager.loginWithPhone(phone, code, result);

        } else if (call.method.equals("logout")) {
            LoginManager.restartApp(false);
        } else if (call.method.equals("cleanLoginData")) {
            LoginManager.clearLoginData();
            result.success(null);
        } else if (call.method.equals("getUid")) {
            // getUid replies with the uid as a string, or "0" when the login service has no
            // LoginInfo.
            LoginInfo loginInfo = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo();
            if (loginInfo != null) {
                LogUtil.error("livesdk", "AccountPlugin onMethodCall--getUid---uid = " + loginInfo.uid);
                result.success(String.valueOf(loginInfo.uid));
            } else {
                result.success("0");
            }
        } else if (call.method.equals("getA2")) {
            LoginInfo loginInfo = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo();
            if (loginInfo != null) {
                // The a2 bytes are sent as a hex string, and an empty string means there is no
                // LoginInfo.
                result.success(HexUtil.bytesToHexString(loginInfo.a2));
            } else {
                result.success("");
            }
        } else if (call.method.equals("isWxLogin")) {
            // The flag lives in the "account" preferences and defaults to true when it has never
            // been written.
            result.success(SPUtil.getInstance(AppRuntime.getInstance().getContext(), "account").getBoolean("isWxLogin", true));
        } else if (call.method.equals("isLogin")) {
            LoginInfo loginInfo = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo();
            // A LoginInfo with uid 0 counts as logged out, the same as having no LoginInfo at all.
            if (loginInfo != null && loginInfo.uid != 0) {
                result.success(true);
            } else {
                result.success(false);
            }
        } else if (call.method.equals("getLoginStatus")) {
            result.success(LoginManager.getLoginState());
        } else if (call.method.equals("cancelLogin")) {
            // cancelLogin marks the login as failed in LoginManager and always replies 0.
            LoginManager.setLoginFailed();
            result.success(0);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public String getChannelName() {
        return "flutter_base/account_plugin";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        return this;
    }
}
