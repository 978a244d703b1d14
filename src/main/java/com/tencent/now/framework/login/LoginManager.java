/*
 * Runs login and logout as LcsTask requests: command 1 with a Bundle naming the login mode and
 * payload, and command 2 for logout. Replies arrive through onError and onRecv callbacks. These
 * update the shared state (loginState, last error code and message, timing) and hand the reply's
 * account biz data to bizDataReceiver. They then call AppRuntime.initAccount, post LoginEvent and
 * call the caller's callback. onAccountChanged, also run by init when the client is ready, keeps
 * uid in step with the account proxy. The biz data receiver must be set before logging in, or
 * reply biz data is not passed on.
 */
package com.tencent.now.framework.login;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.lcs.client.LcsTask;
import com.tencent.lcs.ipc.LcsHelper;
import com.tencent.lcs.ipc.OnLcsError;
import com.tencent.lcs.ipc.OnLcsRecv;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.lcs.module.account.OnAccountListener;
import com.tencent.now.app.AppRuntime;

/**
 * 账号管理类
 */
public class LoginManager implements OnAccountListener {
  /**
   * BUSY while a request is pending and SUCCEED after a what code of 100. NO_LAST_LOGIN only
   * follows an auto-login failure with error 1015. FAIL covers everything else, including the
   * initial state.
   */
  public enum LoginState {
    BUSY,
    FAIL,
    SUCCEED,
    NO_LAST_LOGIN
  }

  final String logTag = "af_login_log";

  /**
   * Held only for auto login. cancelAutoLogin nulls it after each reply, so later replies reach no
   * caller.
   */
  private OnLoginResult loginResultCallback;

  OnLoginBizDataRecv bizDataReceiver;

  private String lastErrorMsg;

  private int lastErrorCode;

  private LoginState loginState = LoginState.FAIL;

  private String upgradeUrl;

  /**
   * Last uid seen by onAccountChanged; 0 when logged out.
   */
  long uid;

  /**
   * Start time in milliseconds; 0 means no timing is in progress.
   */
  long authStartTime = 0;

  long lastLoginDuration = 0;

  /**
   * 使用上次登录的账号自动登录，入参LoginBizData分别携带V1和V2协议的数据
   */
  public void loginAuto(OnLoginResult callback, LoginBizData bizData) {
    LogUtil.info(logTag, "login auto");
    loginResultCallback = callback;

    loginState = LoginState.BUSY;
    //记录本地登录起始时间
    recordAuthTiming(true);

    Bundle param = new Bundle();
    // Mode 1 is auto login. Either, both or neither biz data array may be attached.
    param.putInt("KEY_LOGIN_MODE", 1);
    // 验证BizData是否为空
    if(bizData != null) {
      if(bizData.reqBiz != null) { // v1版本
        param.putByteArray("KEY_LOGIN_BIZDATA", bizData.reqBiz);
      }
      if(bizData.mergedReqBiz != null ) { // v2版本
        param.putByteArray("KEY_LOGIN_BIZDATA_V2", bizData.mergedReqBiz);
      }
    }
    LcsTask task = new LcsTask()
        .setCommand(1)
        .setOnError(new OnLcsError() {
          @Override
          public void onError(int errCode, String errMsg) {
            lastErrorMsg = errMsg;
            lastErrorCode = errCode;
            loginState = LoginState.FAIL;
            LogUtil.error(logTag, "auto login fail: " + errMsg);

            // loginState is already FAIL at this point. If an account is present anyway, no event,
            // callback or cancel happens, so the callback stays set.
            if (AppRuntime.getAccountInfo().getUid() != 0) {
              LogUtil.info(logTag, "already login ok, do nothing");
            } else {
              EventCenter.post(new LoginEvent(false, errCode, errMsg, null));

              if (loginResultCallback != null) {
                loginResultCallback.onFail(errCode, errMsg);
              }
              cancelAutoLogin();
            }
          }
        })
        .setOnRecv(new OnLcsRecv() {
          @Override
          public void onRecv(Bundle data) {
            // 100 is success and 200 is failure. Any other value changes nothing here but still
            // reaches cancelAutoLogin below.
            switch (LcsHelper.getWhat(data)) {
              case 100:
                loginState = LoginState.SUCCEED;

                // 记录本地登录耗时
                recordAuthTiming(false);

                // The receiver gets the biz data before initAccount and before the caller's
                // callback.
                if (bizDataReceiver != null) {
                  LogUtil.verbose(logTag, "parse account info[login auto, succeed]");
                  bizDataReceiver.onBizDataReceived(data.getByteArray("KEY_ACCOUNT_BIZDATA"));
                }

                AppRuntime.initAccount();

                if (loginResultCallback != null) {
                  loginResultCallback.onSuccess();
                }
                LogUtil.verbose(logTag, "auto login succeed");
                break;
              case 200:
                lastErrorMsg = LcsHelper.getErrMsg(data);
                lastErrorCode = LcsHelper.getErrCode(data);
                // Example: error 1015 gives NO_LAST_LOGIN, while 1000 gives FAIL.
                loginState = lastErrorCode == 1015 ?
                    LoginState.NO_LAST_LOGIN : LoginState.FAIL;
                // 告诉上层BizData,解码
                if (bizDataReceiver != null) {
                  LogUtil.verbose(logTag, "parse account info[login auto, fail]");
                  bizDataReceiver.onBizDataReceived(data.getByteArray("KEY_ACCOUNT_BIZDATA"));
                }

                EventCenter.post(new LoginEvent(false, lastErrorCode, lastErrorMsg,
                    data.getByteArray("KEY_ACCOUNT_BIZDATA")));

                if(loginResultCallback != null) {
                  loginResultCallback.onFail(lastErrorCode, lastErrorMsg);
                }
                LogUtil.error(logTag, "自动登录失败! " + LcsHelper.getErrMsg(data));
                break;
              default:
                break;
            }
            // Runs for every reply, so only the first reply reaches the callback.
            cancelAutoLogin();
          }
        })
        .setTimeout(10000);
    task.send(param);// 执行task
  }

  /**
   * The callback is captured in the closures rather than stored in the field, so cancelAutoLogin
   * does not affect it. It must be non-null, since both paths call it without a check.
   */
  public void loginAuth(Platform platform, Intent intent, OnLoginResult callback) {
    LogUtil.info(logTag, "login auth");
    loginState = LoginState.BUSY;

    //记录本地登录起始时间
    recordAuthTiming(true);

    Bundle param = new Bundle();
    int type = 0;

    // Without an intent, mode 2 sends the platform's ordinal, so platform must be non-null. With
    // an intent, mode 4 sends the intent itself and the platform read from its "platform" extra,
    // which defaults to 0.
    if (intent == null) {
      param.putInt("KEY_LOGIN_MODE", 2);
      param.putInt("KEY_LOGIN_PLATFORM", platform.ordinal());
    } else {
      try {
        type = intent.getIntExtra("platform", 0);
      } catch (Exception e) {
      }
      param.putInt("KEY_LOGIN_PLATFORM", type);
      param.putInt("KEY_LOGIN_MODE", 4);
      param.putParcelable("KEY_LOGIN_TICKET_DATA", intent);
    }

    LcsTask task = new LcsTask().setCommand(1)
        .setOnError(new OnLcsError() {
          @Override
          public void onError(int errCode, String errMsg) {
            lastErrorCode = errCode;
            lastErrorMsg = errMsg;
            loginState = LoginState.FAIL;

            EventCenter.post(new LoginEvent(false, errCode, errMsg, null));

            callback.onFail(errCode, errMsg);
            LogUtil.error(logTag, "授权登录失败 "  + errMsg);
          }
        })
        .setOnRecv(new OnLcsRecv() {
          @Override
          public void onRecv(Bundle data) {
            switch (LcsHelper.getWhat(data)) {
              case 100:
                loginState = LoginState.SUCCEED;
                //记录本地登录耗时
                recordAuthTiming(false);
                if (bizDataReceiver != null) { // 告诉BizData 解码响应的数据
                  LogUtil.verbose(logTag, "parse account info[login auth, succeed]");
                  bizDataReceiver.onBizDataReceived(data.getByteArray("KEY_ACCOUNT_BIZDATA"));
                }

                AppRuntime.initAccount();
                EventCenter.post(new LoginEvent(true, 0, null, data.getByteArray("KEY_ACCOUNT_BIZDATA")));

                callback.onSuccess();
                LogUtil.verbose(logTag, "授权登录成功");
                break;
              case 200:
                lastErrorMsg = LcsHelper.getErrMsg(data);
                lastErrorCode = LcsHelper.getErrCode(data);
                if (bizDataReceiver != null) {
                  LogUtil.verbose(logTag, "parse account info[login auth, fail]");
                  bizDataReceiver.onBizDataReceived(data.getByteArray("KEY_ACCOUNT_BIZDATA"));
                }
                loginState = LoginState.FAIL;

                EventCenter.post(new LoginEvent(false, lastErrorCode, lastErrorMsg,
                    data.getByteArray("KEY_ACCOUNT_BIZDATA")));

                callback.onFail(lastErrorCode, lastErrorMsg);
                LogUtil.error(logTag, "授权登录失败! " + lastErrorMsg);
                break;
              default:
                break;
            }
          }
        })
        .setTimeout(1800000);//30分钟超时
    task.send(param);

  }

  /**
   * Picks up an account that LCS already holds (signed in by another process or an earlier run).
   */
  public void init() {
    // Without a ready client the account is not read here; onAccountChanged then runs only when it
    // is called as the account listener.
    if (AppRuntime.getLcsClient().isReady()) {
      onAccountChanged();
    }
  }

  /**
   * Forgets the last login's outcome, so a new login can start.
   */
  public void resetLoginState() {
    loginState = LoginState.FAIL;
    lastErrorCode = 0;
    lastErrorMsg = null;
  }

  public void cancelAutoLogin() {
    LogUtil.error(logTag, "cancel auto login");
    loginResultCallback = null;
  }

  /**
   * callback must be non-null. It runs only after the reply and after AppRuntime.shutdown, whereas
   * getCscMgr().clear() below runs right after sending, before any reply.
   */
  public void logout(OnLogoutResult callback) {
    Bundle param = new Bundle();
    new LcsTask().setCommand(2).setOnRecv(new OnLcsRecv() {
      @Override
      public void onRecv(Bundle data) {
        loginState = LoginState.FAIL;
        AppRuntime.shutdown();
        callback.onLogout();
        EventCenter.post(new LogoutEvent(0, null));
      }
    }).send(param);
    AppRuntime.getCscMgr().clear();
  }

  public LoginState getLoginState() {
    return loginState;
  }

  public long getLastLoginDuration() {
    return lastLoginDuration;
  }

  /**
   * True only in a debug or test build whose account type is 2.
   */
  public boolean isLoginAccountType() {
    return AppConfig.isDebugOrTestEnv() && AppRuntime.getLcsClient().getAccountProxy().getAccountType() == 2;
  }

  public boolean isLoggedIn() {
    return AppRuntime.getLcsClient().getAccountProxy().isLoggedIn();
  }

  @Override
  public void onAccountChanged() {
    AccountProxy account = AppRuntime.getLcsClient().getAccountProxy();
    if (account.isLoggedIn()) {
      // Reacts only to a uid change. The uid is updated even when no receiver is set, so a
      // receiver set later never gets this account's biz data or its LoginEvent.
      if (uid != account.getUid()) {
        if (bizDataReceiver != null) {
          LogUtil.verbose(logTag, "parse account info[update account]");
          bizDataReceiver.onBizDataReceived(account.bizData);
          EventCenter.post(new LoginEvent(true, 0, null, account.bizData));

          AppRuntime.initAccount();
        }
        uid = account.getUid();
      }
    } else {
      // Logging out only resets uid; no event is posted.
      if (uid != 0) {
        uid = 0;
      }
    }
    LogUtil.info(logTag, "update user info succeed! now uid: " + uid);
  }

  /**
   * 本地记录登录起始时间
   *
   * @param isStart true登录开始时间，false登录结束时间
   */
  void recordAuthTiming(boolean isStart) {
    if (isStart) {
      authStartTime = System.currentTimeMillis();
    } else {
      // An end with no start in progress leaves lastLoginDuration unchanged. Example: a start at
      // 1000 and an end at 3500 give 2500 ms, and authStartTime returns to 0, so a second end does
      // nothing.
      if (authStartTime != 0) {
        lastLoginDuration = System.currentTimeMillis() - authStartTime;
        authStartTime = 0;
      }
    }

  }

  public void setBizDataReceiver(OnLoginBizDataRecv receiver) {
    this.bizDataReceiver = receiver;
  }

  public String getLastErrorMsg() {
    return lastErrorMsg;
  }

  public void setUpgradeUrl(String url) {
    LogUtil.info(logTag, "upgrade url " + url);
    this.upgradeUrl = url;
  }

  public String getUpgradeUrl() {
    return upgradeUrl;
  }
}
