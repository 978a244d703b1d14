/*
 * Drives user sign-in for the app and passes the outcome to listeners. Each login attempt ends in
 * LiveSDK.login. It may be an automatic one at start-up from saved credentials, or an interactive
 * one from Flutter through QQ, WX or phone verification. The result is kept in the shared static
 * loginState, pushed to registered ILoginObserver instances and sent as a quality report; on
 * success an IM SDK login follows. The auto-login path ends with a local autoLoginFinish
 * broadcast, the Flutter paths answer through a MethodChannel.Result map, and an IM kick-out shows
 * a blocking dialog that clears login data and restarts the process.
 */
package com.tencent.litenow.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.afwrapper.config.AppConfig;
import com.tencent.base.AppRuntime;
import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.crash.CrashInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.LoginType;
import com.tencent.falco.base.libapi.qqsdk.QQLoginCallback;
import com.tencent.falco.base.libapi.qqsdk.QQLoginInfo;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.falco.base.libapi.wxsdk.WxLoginCallback;
import com.tencent.falco.base.libapi.wxsdk.WxLoginInfo;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.falco.base.qqsdk.QQSdkAdapter;
import com.tencent.falco.base.qqsdk.QQSdkImpl;
import com.tencent.falco.utils.HexUtil;
import com.tencent.falco.utils.SPUtil;
import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.phoneloginsdk.PhoneLoginCallback;
import com.tencent.ilive.phoneloginsdk.PhoneLoginInterface;
import com.tencent.litenow.activity.RestartActivity;
import com.tencent.litenow.utils.CommonDialog;
import com.tencent.litenow.utils.LogUtil;
import com.tencent.livesdk.accountengine.SdkLoginCallback;
import com.tencent.tencentlive.services.channel.EChannelInterface;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReportTask;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All members are static, so every login flow shares one process-wide state; loginState is a plain
 * static int written from whichever thread the SDK callbacks run on.
 */
public class LoginManager {

    /**
     * Copy-on-write list: each for-each walks a snapshot, so an observer may add or remove itself
     * inside onResult without a ConcurrentModificationException, and one added during a
     * notification misses that round.
     */
    public static List<ILoginObserver> observers = new CopyOnWriteArrayList<>();

    // 1: not authorized, 2: logging in, 3: success, 4: failed
    public static int loginState;

    /**
     * Created lazily by the first QQ path that needs it, loginAuthFromExternal or loginWithAuth,
     * then reused by both so init runs once per process.
     */
    public static QQSdkInterface qqSdk;

    /**
     * Single IM login helper; success paths call init and then fetchUserSigAndLogin on it, and its
     * kick-out listener is set once in the static block below.
     */
    public static IMSDKLogin imSdkLogin = new IMSDKLogin();

    static {
        // Runs when the class is first loaded, so the kick-out handler is in place before any
        // login through this class can succeed.
        imSdkLogin.setKickOutListener(new IMSDKLogin.OnKickOutListener() {
            @Override
            public void onKickOut() {
                // The dialog needs an Activity; when none is on top the method returns before
                // logging, so no dialog is shown and no restart happens.
                Activity mActivity = BizEngineMgr.getInstance().getLiveEngine().getService(ActivityLifeService.class).getTopActivity();
                if(null == mActivity) {
                    return;
                }
                LogUtil.error("LoginManager", "onKickOut------");
                final CommonDialog dialog  = new CommonDialog(mActivity);
                dialog.setTitleText("下线通知");
                dialog.setMessageText("你的账号在另一台设备上登录，如非本人操作，则密码可能已泄漏，建议修改密码。");
                // Neither an outside touch nor Back closes the dialog, so the only way out is its
                // button, which restarts the app.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setSingleButton(true);
                dialog.setPositiveText("退出");
                // Both callbacks dismiss and restart with the kick flag set, so whichever button
                // the dialog shows leads to the same restart.
                dialog.setListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        restartApp(true);
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                        restartApp(true);
                    }

                });
                dialog.show();
            }
        });
    }

    /**
     * Hands a ready request straight to loginInner; loginType is not put into the request and only
     * reaches the report's ext_int2.
     */
    public static void login(LoginRequest request, final int loginType) {
        loginInner(request, loginType);
    }

    /**
     * Removing an observer that was never added leaves the list unchanged.
     */
    public static void removeObserver(ILoginObserver observer) {
        observers.remove(observer);
    }

    /**
     * Marks the attempt as failed without notifying observers or broadcasting; later addObserver
     * calls replay state 4.
     */
    public static void setLoginFailed() {
        loginState = 4;
    }

    /**
     * Wipes saved account data through AccountStoreHelper and signs out of LiveSDK, then sets
     * state 1 so addObserver replays not authorized; current observers are not told.
     */
    public static void clearLoginData() {
        AccountStoreHelper.clearAccount(AppRuntime.getInstance().getContext());
        LiveSDK.logout();
        loginState = 1;
    }

    /**
     * The broadcast stays inside this process through LocalBroadcastManager and carries no extras;
     * receivers learn only that auto-login finished and read the outcome from getLoginState.
     */
    public static void sendAutoLoginFinishBroadcast() {
        Intent intent = new Intent("autoLoginFinish");
        LocalBroadcastManager.getInstance(AppRuntime.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Every auto-login outcome passes through here, both from autoLogin and from loginInner.
     */
    public static void notifyAutoLoginFinish() {
        sendAutoLoginFinishBroadcast();
    }

    /**
     * Restores the previous session at start-up. The saved login type picks the branch: 0 means
     * nothing saved, 2 refreshes a WX token first, 3 replays saved phone credentials, and any
     * other non-zero value, including the 1 written by the QQ flow, replays saved QQ credentials.
     * Each outcome ends with one autoLoginFinish broadcast, sent either here or from loginInner.
     */
    public static void autoLogin() {
        // Auto-login runs only after the user agreed to the protocol; with the default false, an
        // install where no agreement was saved never auto-logs in.
        boolean isAgree = SPUtil.getInstance(AppRuntime.getInstance().getContext(), "protocol").getBoolean("is_agree", false);
        final int loginType = AccountStoreHelper.getInt("AccountSPKey_LoginType", 0);
        LogUtil.error("LoginManager", "autoLogin----loginType = " + loginType);
        // Example: saved type 2 with is_agree false still takes this early exit, so the saved
        // credentials are kept but unused.
        if (loginType == 0 || !isAgree) {
            LogUtil.error("LoginManager", "autoLogin----NoLoginAuthorized, will Return");
            loginState = 1;
            for(ILoginObserver observer : observers) {
                observer.onResult(1, "", "", "");
            }
            // Observers get state 1 at once, but the finish broadcast is posted one second later
            // on the main thread, so a receiver registered within that second still hears it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyAutoLoginFinish();
                }
            }, 1000);
            return;
        }
        // Set before any network work, so loginWithAuth and loginWithPhone calls arriving
        // meanwhile are turned away with -90.
        loginState = 2;
        final LoginRequest loginRequest = new LoginRequest();
        loginRequest.autoLogin = true;
        if(loginType == 2) {
            LogUtil.error("LoginManager", "---auto Weixin Login");
            loginRequest.loginType = LoginType.WX;
            loginRequest.appId = AppConfig.getWxAppId();
            // For WX only the refresh token is saved, by loginWithAuth, so a fresh access token
            // and openId are fetched from it before LiveSDK is called; an empty saved refresh
            // token is still sent and left to the token service to reject.
            WeixinTokenHttp.refreshAccessToken(AccountStoreHelper.getString("AccountSPKey_Refresh_Token", ""), new IRequestTokenCallback() {
                @Override
                public void onSuccess(WeixinTokenInfo info) {
                    // The new refresh token and its expiresIn go to WeixinTokenManager before
                    // login starts, whatever the LiveSDK login that follows returns.
                    WeixinTokenManager.getInstance().scheduleRefresh(info.refreshToken, info.expiresIn);
                    loginRequest.accessToken = info.accessToken;
                    loginRequest.openId = info.openId;
                    // Client type codes differ per channel: 1 for WX, 10 for phone and 18 for QQ,
                    // the same values the interactive flows use.
                    loginRequest.clientType = "1";
                    LogUtil.error("LoginManager", "autoLogin requestToken Success----id = "+loginRequest.openId);
                    login(loginRequest, loginType);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    LogUtil.error("LoginManager", "autoLogin requestToken----onFailed");
                    // A failed refresh mirrors loginInner's failure path: state 4, observers told
                    // with empty strings, a report with ext_int1 errCode, ext_str1 errMsg and
                    // ext_int2 the saved type 2, then the finish broadcast.
                    loginState = 4;
                    for(ILoginObserver observer : observers) {
                        observer.onResult(4, "", "", "");
                    }
                    TencentLiveReportTask reportTask = TencentLiveReport.createTask();
                    reportTask.setActType("view").setPage("quality_page").setPageModule("login");
                    reportTask.addKeyValue("eventCode", "view#quality_page#login");
                    reportTask.addKeyValue("ext_int1", errCode);
                    reportTask.addKeyValue("ext_str1", errMsg);
                    reportTask.addKeyValue("ext_int2", loginType);
                    reportTask.send();
                    notifyAutoLoginFinish();
                }
            });
        } else if(loginType == 3) {
            // Phone auto-login reads the openId and token saved by loginWithPhone, under the same
            // keys the QQ flow uses; only the saved type tells them apart.
            loginRequest.loginType = LoginType.PHONE;
            // AppConfig gives the phone app id as an int, while the request field takes a String.
            loginRequest.appId = String.valueOf(AppConfig.getPhoneAppId());
            loginRequest.openId = AccountStoreHelper.getString("AccountSPKey_OpenId", "");
            loginRequest.accessToken = AccountStoreHelper.getString("AccountSPKey_Token", "");
            loginRequest.clientType = "10";
            LogUtil.error("LoginManager", "---auto phone Login, id = "+loginRequest.openId);
            loginInner(loginRequest, loginType);
        } else {
            // Fallback branch: reached for type 1 and for any other non-zero saved value, so an
            // unknown type is tried as QQ.
            loginRequest.loginType = LoginType.QQ;
            loginRequest.appId = AppConfig.getQQAppId();
            loginRequest.accessToken = AccountStoreHelper.getString("AccountSPKey_Token", "");
            loginRequest.openId = AccountStoreHelper.getString("AccountSPKey_OpenId", "");
            loginRequest.clientType = "18";
            LogUtil.error("LoginManager", "autoLogin--QQ--id = "+loginRequest.openId);
            loginInner(loginRequest, loginType);
        }
    }

    /**
     * Shared completion path for login and autoLogin. Success sets state 3, hands LoginInfo to the
     * channel and crash services, notifies observers, starts the IM login, reports ext_int1 0 and
     * broadcasts. Failure sets state 4, notifies observers with empty strings and reports the
     * error. Both branches end in notifyAutoLoginFinish, so any caller of login also triggers the
     * autoLoginFinish broadcast.
     */
    public static void loginInner(LoginRequest request, final int loginType) {
        LiveSDK.login(request, new SdkLoginCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LogUtil.error("LoginManager", "autoLogin=====loginInner----onSuccess");
                loginState = 3;
                // Channel and crash services get the user before observers run, so code reacting
                // in onResult already finds them set.
                BizEngineMgr.getInstance().getLiveEngine().getService(EChannelInterface.class).setLoginInfo(loginInfo);
                BizEngineMgr.getInstance().getLiveEngine().getService(CrashInterface.class).setUserId(loginInfo.uid);
                if (observers != null) {
                    for (ILoginObserver observer : observers) {
                        // Observers get uid and accountId as decimal strings and the authKey bytes
                        // as a hex string from HexUtil; failure notifications pass three empty
                        // strings instead.
                        observer.onResult(3, String.valueOf(loginInfo.uid), HexUtil.bytesToHexString(loginInfo.authKey), String.valueOf(loginInfo.accountId));
                    }
                }

                // 登陆IMsdk
                imSdkLogin.init(AppRuntime.getInstance().getContext());
                // The IM login starts only after LiveSDK succeeded, with init called right before
                // fetchUserSigAndLogin, as on the other success paths.
                imSdkLogin.fetchUserSigAndLogin();

                TencentLiveReportTask reportTask = TencentLiveReport.createTask();
                reportTask.setActType("view").setPage("quality_page").setPageModule("login");
                reportTask.addKeyValue("eventCode", "view#quality_page#login");
                // Report fields are the same on every path: ext_int1 is 0 on success or the error
                // code, ext_str1 the error message on failure, ext_int2 the login type passed in.
                reportTask.addKeyValue("ext_int1", 0);
                reportTask.addKeyValue("ext_int2", loginType);
                reportTask.send();
                notifyAutoLoginFinish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                LogUtil.error("LoginManager", "autoLogin=====loginInner----onFailed errCode= " + errCode +", errMsg = "+errMsg);
                loginState = 4;
                for (ILoginObserver observer : observers) {
                    observer.onResult(4, "", "", "");
                }
                TencentLiveReportTask reportTask = TencentLiveReport.createTask();
                reportTask.setActType("view").setPage("quality_page").setPageModule("login");
                reportTask.addKeyValue("eventCode", "view#quality_page#login");
                reportTask.addKeyValue("ext_int1", errCode);
                reportTask.addKeyValue("ext_str1", errMsg);
                reportTask.addKeyValue("ext_int2", loginType);
                reportTask.send();
                notifyAutoLoginFinish();
            }
        });
    }

    /**
     * Returns 0 until autoLogin or a login callback has set a state, a value outside the 1 to 4
     * codes above.
     */
    public static int getLoginState() {
        return loginState;
    }

    /**
     * Registers the observer and at once replays the current outcome, so late subscribers don't
     * miss it: states 1 and 4 replay with empty strings, and state 3 rebuilds uid, hex authKey and
     * accountId from the user engine's LoginInfo. For state 2 or the initial 0 nothing is sent
     * now, and the observer waits for the next notification.
     */
    public static void addObserver(ILoginObserver observer) {
        observers.add(observer);
        if(loginState == 4 ||
                loginState == 1) {
            observer.onResult(loginState, "", "", "");
        } else if(loginState == 3) {
            // LoginInfo is read from LoginServiceInterface, the same source loginWithPhone reads
            // after its callback.
            LoginInfo loginInfo = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo();
            observer.onResult(loginState, String.valueOf(loginInfo.uid), HexUtil.bytesToHexString(loginInfo.authKey), String.valueOf(loginInfo.accountId));
        }
    }

    ////////////////////for flutter/////////////////////

    public static void loginWithPhone(String openId, String accessToken, final MethodChannel.Result result) {
        // Flutter entry for phone verification. It refuses only when another attempt is already in
        // state 2; it does not set state 2 itself, and the state stays as it was until the
        // callback sets 3 or 4.
        if (loginState == 2) {
            //正在登录中
            LogUtil.error("LoginManager", "loginWithPhone----is Logining,will return");
            Map<String, Object> resultMap = new HashMap<>();
            // -90 is the in-progress code shared with loginWithAuth; both in-progress replies
            // carry only errCode and errMsg, with no result key.
            resultMap.put("errCode", -90);
            resultMap.put("errMsg", "正在登录中，请稍等");
            // A Flutter Result can throw when replied to, for example when answered twice, so the
            // error is logged and the method goes on.
            try {
                result.success(resultMap);
            } catch (Exception e) {
                LogUtil.error("LoginManager", "loginWithPhone error =" + e.getMessage());
            }
            return;
        }
        // accessToken is passed before openId in this call.
        BizEngineMgr.getInstance().getLiveEngine().getService(PhoneLoginInterface.class).loginWithVerifyCode(accessToken, openId, new PhoneLoginCallback() {
            @Override
            public void onFail(int errCode, String errMsg) {
                LogUtil.error("LoginManager", "loginWithPhone----onFail, errCode = " + errCode + ", errMsg = " + errMsg);
                // Failure replies to Flutter and reports with ext_int2 fixed at 3, the phone type;
                // observers are not notified on this path and nothing is saved.
                loginState = 4;
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("errCode", errCode);
                resultMap.put("errMsg", errMsg);
                try {
                    result.success(resultMap);
                } catch (Exception e) {
                    LogUtil.error("LoginManager", "loginWithPhone error =" + e.getMessage());
                }
                TencentLiveReportTask reportTask = TencentLiveReport.createTask();
                reportTask.setActType("view").setPage("quality_page").setPageModule("login");
                reportTask.addKeyValue("eventCode", "view#quality_page#login");
                reportTask.addKeyValue("ext_int1", errCode);
                reportTask.addKeyValue("ext_str1", errMsg);
                reportTask.addKeyValue("ext_int2", 3);
                reportTask.send();
            }

            @Override
            public void onSuccess() {
                loginState = 3;
                // The phone callback carries no LoginInfo, so it is read back from the user engine
                // once the SDK reports success.
                LoginInfo loginInfo = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo();
                BizEngineMgr.getInstance().getLiveEngine().getService(EChannelInterface.class).setLoginInfo(loginInfo);

                LogUtil.error("LoginManager", "loginWithPhone----onSuccess, OpenId = " + loginInfo.openId);

                // 存储登录类型, openId, token
                AccountStoreHelper.putInt("AccountSPKey_LoginType", 3);
                // These keys feed autoLogin's type 3 branch on the next start, which replays
                // openId and token as a phone request.
                AccountStoreHelper.putString("AccountSPKey_OpenId", loginInfo.openId);
                AccountStoreHelper.putString("AccountSPKey_Token", loginInfo.accessToken);

                // isWxLogin comes from the returned login type rather than being fixed to false,
                // so it is true only if the user engine reports WX.
                SPUtil.getInstance(AppRuntime.getInstance().getContext(), "account").putBoolean("isWxLogin", loginInfo.loginType == LoginType.WX).apply();
                // Observers hear of the success before the Flutter reply is sent.
                for (ILoginObserver observer : observers) {
                    observer.onResult(3, String.valueOf(loginInfo.uid), HexUtil.bytesToHexString(loginInfo.authKey), String.valueOf(loginInfo.accountId));
                }

                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("errCode", 0);
                resultMap.put("errMsg", "success");
                try {
                    result.success(resultMap);
                } catch (Exception e) {
                    LogUtil.error("LoginManager", "loginWithPhone error =" + e.getMessage());
                }

                // 登陆IMsdk
                imSdkLogin.init(AppRuntime.getInstance().getContext());
                // The IM login and the success report follow the Flutter reply; no autoLoginFinish
                // broadcast is sent on this path.
                imSdkLogin.fetchUserSigAndLogin();

                TencentLiveReportTask reportTask = TencentLiveReport.createTask();
                reportTask.setActType("view").setPage("quality_page").setPageModule("login");
                reportTask.addKeyValue("eventCode", "view#quality_page#login");
                reportTask.addKeyValue("ext_int1", 0);
                reportTask.addKeyValue("ext_int2", 3);
                reportTask.send();
            }
        });
    }


    /**
     * Gets QQ credentials for Flutter without logging into LiveSDK or saving anything, and handles
     * type 1 only. If a QQ session was saved, meaning type 1 with non-empty openId and token,
     * those are returned at once; otherwise the QQ SDK login runs and its openId and accessToken
     * are returned.
     */
    public static void loginAuthFromExternal(final int type, final MethodChannel.Result result) {
        if (type == 1) {
            final int loginType = AccountStoreHelper.getInt("AccountSPKey_LoginType", 0);
            final String openid = AccountStoreHelper.getString("AccountSPKey_OpenId", "");
            final String accessToken = AccountStoreHelper.getString("AccountSPKey_Token", "");

            // 如果之前已经登录qq的情况下
            if (loginType == 1 && !TextUtils.isEmpty(openid) && !TextUtils.isEmpty(accessToken)) {
                // Reply keys: result 0 and errCode 0 mean success, originalAppid is the QQ app id
                // as a string, originalId the openId, originalKey the access token, and loginType
                // echoes type.
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("result", 0);
                resultMap.put("errCode", 0);
                resultMap.put("errMsg", "success");
                resultMap.put("originalAppid", String.valueOf(AppConfig.getQQAppId()));
                resultMap.put("originalId", openid);
                resultMap.put("originalKey", accessToken);
                resultMap.put("loginType", type);
                try {
                    result.success(resultMap);
                } catch (Exception e) {
                    LogUtil.error("LoginManager", "loginAuthFromExternal error =" + e.getMessage());
                }
            } else {
                // Same lazy creation as in loginWithAuth; whichever runs first builds and inits
                // the shared instance.
                if (qqSdk == null) {
                    qqSdk = new QQSdkImpl(new QQSdkAdapter() {
                        @Override
                        public String getAppId() {
                            return AppConfig.getQQAppId();
                        }
                    });
                    qqSdk.init(AppRuntime.getInstance().getContext());
                }
                qqSdk.login(new QQLoginCallback() {
                    @Override
                    public void onSuccess(QQLoginInfo loginInfo) {
                        LogUtil.error("LoginManager", "loginAuthFromExternal--QQ----onSuccess");
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", 0);
                        resultMap.put("errCode", 0);
                        resultMap.put("errMsg", "success");
                        resultMap.put("originalAppid", String.valueOf(AppConfig.getQQAppId()));
                        // A null loginInfo still counts as success but sends empty strings for id
                        // and key.
                        resultMap.put("originalId", loginInfo != null ? loginInfo.openId : "");
                        resultMap.put("originalKey", loginInfo != null ? loginInfo.accessToken : "");
                        resultMap.put("loginType", type);

                        try {
                            result.success(resultMap);
                        } catch (Exception e) {
                            LogUtil.error("LoginManager", "loginAuthFromExternal error =" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        LogUtil.error("LoginManager", "loginAuthFromExternal--QQ----onFail: errCode: " + errCode + ", errMsg: " + errMsg);
                        // Failure sets state 4, which later addObserver calls replay; success
                        // leaves loginState unchanged.
                        loginState = 4;

                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("result", -1);
                        resultMap.put("errCode", errCode);
                        resultMap.put("errMsg", errMsg);
                        resultMap.put("loginType", type);

                        try {
                            result.success(resultMap);
                        } catch (Exception e) {
                            LogUtil.error("LoginManager", "loginAuthFromExternal error =" + e.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Called by the WX failure callbacks; all the work is in handleLoginFailure.
     */
    public static void notifyLoginFailed(int errCode, String errMsg, MethodChannel.Result result, int type) {
        handleLoginFailure(errCode, errMsg, result, type);
    }

    /**
     * 无论是QQ仍是微信登陆 都统一这里的授权登陆
     */
    public static void loginWithAuth(final int type, final MethodChannel.Result result) {
        // Interactive QQ (type 1) or WX (type 2) sign-in from Flutter: the third-party SDK gives
        // credentials, they are saved for the next autoLogin, then LiveSDK.login runs. A call made
        // while state is 2 gets errCode -90 and starts nothing.
        if (loginState == 2) {
            //正在登录中
            LogUtil.error("LoginManager", "loginWithPhone----is Logining,will return");
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("errCode", -90);
            resultMap.put("errMsg", "正在登录中，请稍等");
            try {
                result.success(resultMap);
            } catch (Exception e) {
                LogUtil.error("LoginManager", "loginWithAuth error =" + e.getMessage());
            }
            return;
        }
        // Set before branching so calls arriving during the third-party login are refused by the
        // guard above; the callbacks below move it to 3 or 4.
        loginState = 2;
        if (type == 1) {
            if (qqSdk == null) {
                qqSdk = new QQSdkImpl(new QQSdkAdapter() {
                    @Override
                    public String getAppId() {
                        return AppConfig.getQQAppId();
                    }
                });
                qqSdk.init(AppRuntime.getInstance().getContext());
            }
            qqSdk.login(new QQLoginCallback() {
                @Override
                public void onSuccess(QQLoginInfo loginInfo) {
                    LogUtil.error("LoginManager", "loginWithAuth--QQ----onSuccess");
                    // Credentials are saved as soon as the QQ SDK succeeds, before LiveSDK.login,
                    // so they stay saved even if the LiveSDK login then fails; autoLogin's QQ
                    // branch reads them back.
                    AccountStoreHelper.putInt("AccountSPKey_LoginType", 1);
                    AccountStoreHelper.putString("AccountSPKey_OpenId", loginInfo.openId);
                    AccountStoreHelper.putString("AccountSPKey_Token", loginInfo.accessToken);
                    SPUtil.getInstance(AppRuntime.getInstance().getContext(), "account").putBoolean("isWxLogin", false).apply();

                    LoginRequest request = new LoginRequest();
                    request.loginType = LoginType.QQ;
                    request.appId = AppConfig.getQQAppId();
                    request.accessToken = loginInfo.accessToken;
                    request.openId = loginInfo.openId;
                    // Same request shape as autoLogin's QQ branch: QQ app id, clientType 18,
                    // autoLogin true.
                    request.clientType = "18";
                    request.autoLogin = true;
                    LiveSDK.login(request, new SdkLoginCallback() {
                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            LogUtil.error("LoginManager", "loginWithAuth--QQ---inner----onSuccess");
                            BizEngineMgr.getInstance().getLiveEngine().getService(EChannelInterface.class).setLoginInfo(loginInfo);
                            BizEngineMgr.getInstance().getLiveEngine().getService(CrashInterface.class).setUserId(loginInfo.uid);
                            // State 3 is set after the services are updated and before observers
                            // run, so an observer calling getLoginState reads 3.
                            loginState = 3;
                            for (ILoginObserver observer : observers) {
                                observer.onResult(3, String.valueOf(loginInfo.uid), HexUtil.bytesToHexString(loginInfo.authKey), String.valueOf(loginInfo.accountId));
                            }
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", 0);
                            resultMap.put("errCode", 0);
                            resultMap.put("errMsg", "success");
                            try {
                                result.success(resultMap);
                            } catch (Exception e) {
                                LogUtil.error("LoginManager", "loginWithAuth error =" + e.getMessage());
                            }

                            // 登陆IMsdk
                            imSdkLogin.init(AppRuntime.getInstance().getContext());
                            // The QQ path sends no quality report on either outcome; the WX path
                            // reports through its success block and handleLoginFailure.
                            imSdkLogin.fetchUserSigAndLogin();
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            LogUtil.error("LoginManager", "loginWithAuth--QQ---inner----onFail, errCode = " + errCode + ", errMsg = " + errMsg);
                            loginState = 4;
                            Map<String, Object> resultMap = new HashMap<>();
                            resultMap.put("result", -1);
                            resultMap.put("errCode", errCode);
                            resultMap.put("errMsg", errMsg);
                            try {
                                result.success(resultMap);
                            } catch (Exception e) {
                                LogUtil.error("LoginManager", "loginWithAuth error =" + e.getMessage());
                            }
                        }
                    });
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    LogUtil.error("LoginManager", "loginWithAuth--QQ----onFail: errCode: " + errCode + ", errMsg: " + errMsg);
                    // This is a failure of the QQ SDK itself, before any LiveSDK call, so nothing
                    // has been saved yet.
                    loginState = 4;
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("result", -1);
                    resultMap.put("errCode", errCode);
                    resultMap.put("errMsg", errMsg);
                    try {
                        result.success(resultMap);
                    } catch (Exception e) {
                        LogUtil.error("LoginManager", "loginWithAuth error =" + e.getMessage());
                    }
                }
            });
        } else if (type == 2) {
            // WX login chains three async steps: the WX SDK returns an auth code, WeixinTokenHttp
            // exchanges it for tokens, then LiveSDK.login runs. A failure at any step goes through
            // notifyLoginFailed, which sets state 4, replies result -1 and reports with ext_int2
            // 2.
            BizEngineMgr.getInstance().getUserEngine().getService(WxSdkInterface.class).login(new WxLoginCallback() {
                @Override
                public void onSuccess(WxLoginInfo info) {
                    LogUtil.error("LoginManager", "loginWithAuth--WX onSuccess openID= " + info.openId);
                    // The WX SDK service is released as soon as it answers, here and in onFail,
                    // before the token exchange starts.
                    BizEngineMgr.getInstance().getUserEngine().getService(WxSdkInterface.class).release();
                    WeixinTokenHttp.fetchTokenByCode(info.code, new IRequestTokenCallback() {
                        @Override
                        public void onSuccess(WeixinTokenInfo data) {
                            LogUtil.error("LoginManager", "loginWithAuth--WX--requestToken----onSuccess, OpenId = " + data.openId);
                            // Background refresh is scheduled as soon as tokens arrive, before
                            // LiveSDK.login is tried.
                            WeixinTokenManager.getInstance().scheduleRefresh(data.refreshToken, data.expiresIn);
                            // Only type, openId and refresh token are saved; the access token is
                            // used once below, and autoLogin later gets a new one from the refresh
                            // token.
                            AccountStoreHelper.putInt("AccountSPKey_LoginType", 2);
                            SPUtil.getInstance(AppRuntime.getInstance().getContext(), "account").putBoolean("isWxLogin", true).apply();
                            AccountStoreHelper.putString("AccountSPKey_OpenId", data.openId);
                            AccountStoreHelper.putString("AccountSPKey_Refresh_Token", data.refreshToken);

                            LoginRequest request = new LoginRequest();
                            request.loginType = LoginType.WX;
                            request.appId = AppConfig.getWxAppId();
                            request.accessToken = data.accessToken;
                            request.openId = data.openId;
                            request.clientType = "1";
                            request.autoLogin = true;
                            LiveSDK.login(request, new SdkLoginCallback() {
                                @Override
                                public void onSuccess(LoginInfo loginInfo) {
                                    LogUtil.error("LoginManager", "loginWithAuth--WX--inner--1----onSuccess");
                                    BizEngineMgr.getInstance().getLiveEngine().getService(EChannelInterface.class).setLoginInfo(loginInfo);
                                    BizEngineMgr.getInstance().getLiveEngine().getService(CrashInterface.class).setUserId(loginInfo.uid);
                                    loginState = 3;
                                    for (ILoginObserver observer : observers) {
                                        observer.onResult(3, String.valueOf(loginInfo.uid), HexUtil.bytesToHexString(loginInfo.authKey), String.valueOf(loginInfo.accountId));
                                    }
                                    Map<String, Object> resultMap = new HashMap<>();
                                    resultMap.put("result", 0);
                                    resultMap.put("errCode", 0);
                                    resultMap.put("errMsg", "success");
                                    try {
                                        result.success(resultMap);
                                    } catch (Exception e) {
                                        LogUtil.error("LoginManager", "loginWithAuth error =" + e.getMessage());
                                    }

                                    // 登陆IMsdk
                                    imSdkLogin.init(AppRuntime.getInstance().getContext());
                                    imSdkLogin.fetchUserSigAndLogin();

                                    TencentLiveReportTask reportTask = TencentLiveReport.createTask();
                                    reportTask.setActType("view").setPage("quality_page").setPageModule("login");
                                    reportTask.addKeyValue("eventCode", "view#quality_page#login");
                                    // Unlike the other success reports, this one also carries the
                                    // uid under the anchor key.
                                    reportTask.addKeyValue("anchor", loginInfo.uid);
                                    reportTask.addKeyValue("ext_int1", 0);
                                    reportTask.addKeyValue("ext_int2", type);
                                    reportTask.send();
                                }

                                @Override
                                public void onFail(int errCode, String errMsg) {
                                    LogUtil.error("LoginManager", "loginWithAuth--WX--inner--1--onFail, errCode = " + errCode + ", errMsg = " + errMsg);
                                    notifyLoginFailed(errCode, errMsg, result, type);
                                }
                            });
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            LogUtil.error("LoginManager", "loginWithAuth--WX--requestToken--onFail errCode = " + errCode + ", errMsg = " + errMsg);
                            notifyLoginFailed(errCode, errMsg, result, type);
                        }
                    });
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    BizEngineMgr.getInstance().getUserEngine().getService(WxSdkInterface.class).release();
                    LogUtil.error("LoginManager", "loginWithAuth--WX--onFail errCode = " + errCode + ", errMsg = " + errMsg);
                    notifyLoginFailed(errCode, errMsg, result, type);
                }
            });
        } else {
            // Any type other than 1 or 2 is answered with notImplemented on the Flutter channel.
            result.notImplemented();
        }
    }

    /**
     * Ends the session and replaces the process: login data is cleared first, RestartActivity is
     * launched with the old pid and the kick flag, then System.exit(0) ends this process, so
     * nothing after this call runs.
     */
    public static void restartApp(boolean bKickouted) {
        clearLoginData();
        Intent intent = new Intent();
        intent.setClass(AppRuntime.getInstance().getContext(), RestartActivity.class);
        // Android requires NEW_TASK when an activity is started from a non-Activity context, which
        // the runtime context used here may be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes this process's pid, read just before exit, and whether the restart came from a
        // kick-out.
        intent.putExtra("oldProcessId", android.os.Process.myPid());
        intent.putExtra("isKickouted", bKickouted);
        AppRuntime.getInstance().getContext().startActivity(intent);
        // startActivity only queues the launch, so the exit right after it does not stop
        // RestartActivity from starting.
        System.exit(0);
    }

    /**
     * Common failure reply for the WX chain: state 4, a Flutter map with result -1, errCode and
     * errMsg, then a quality report whose ext_int2 is the given type. It neither notifies
     * observers nor sends the autoLoginFinish broadcast.
     */
    public static void handleLoginFailure(int errCode, String errMsg, MethodChannel.Result result, int type) {
        loginState = 4;
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", -1);
        resultMap.put("errCode", errCode);
        resultMap.put("errMsg", errMsg);
        try {
            result.success(resultMap);
        } catch (Exception e) {
            LogUtil.error("LoginManager", "loginFailed error =" + e.getMessage());
        }
        TencentLiveReportTask reportTask = TencentLiveReport.createTask();
        reportTask.setActType("view").setPage("quality_page").setPageModule("login");
        reportTask.addKeyValue("eventCode", "view#quality_page#login");
        reportTask.addKeyValue("ext_int1", errCode);
        reportTask.addKeyValue("ext_str1", errMsg);
        reportTask.addKeyValue("ext_int2", type);
        reportTask.send();
    }
}
