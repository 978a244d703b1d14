/*
 * Runs the service-side login flow for client request 1 and for start-up restore, and reports the
 * result to the waiting client. Both entry points post their work under the thread name
 * "lcslogin". That work sets the shared request field and then reads the login parameters from it.
 * The Account callbacks then push the account state to all clients and reply to whatever request
 * is stored. A restore clears request, so its outcome is pushed but answered to no one. setAccount
 * must run before startLogin, which checks the injected account's state, while the login calls
 * themselves go through AccountCenter's account.
 */
package com.tencent.lcs.module.account;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.core.LcsRuntimeComponent;
import com.tencent.lcs.ipc.LcsHelper;
import com.tencent.lcs.module.csc.CscCenter;
import com.tencent.lcs.module.im.IMCenter;
import com.tencent.lcs.service.reqrsp.ClientRequest;
import com.tencent.lcs.service.reqrsp.ToService;

import java.util.List;

/**
 * 登录流程管理中心，即处理登录请求，处理登陆成功/失败
 */
public class LoginCenter implements Account.OnLogin,
        LcsRuntimeComponent, ClientRequest {
    final String logTag = "lcslogin_log";
    Context context;

    @Override
    public int what() {
        return 1;
    }


    final String threadName = "lcslogin";

    void runOnLoginThread(Runnable run) {
        ThreadCenter.post(run, threadName);
    }

    @Override
    public void process(final ToService toService) {
        // request is set on the login thread when the posted work runs. notifyClientLoginOk and
        // notifyClientLoginFail reply to whatever request holds when they run.
        runOnLoginThread(new Runnable() {
            @Override
            public void run() {
                LoginCenter.this.request = toService;
                LogUtil.debug(logTag, "process login request, seq " + toService.d);

                handleLoginRequest();
            }
        });
    }

    /**
     * Replays an automatic login (mode 1) with the bizdata saved by the last client request.
     * Platform -1 maps to no login type, which mode 1 allows.
     */
    public void tryToRestore() {
        runOnLoginThread(new Runnable() {
            @Override
            public void run() {
                LoginCenter.this.request = null;
                LogUtil.debug(logTag, "try to restore login...");

                // Defaults to 0 when nothing is stored, so the logged gap is then the whole
                // current epoch time in milliseconds.
                long lastOkTime = StorageCenter.getLong("last_login_ok_time", 0L);
                LogUtil.c(logTag, "last login succeed time to now is " + (System.currentTimeMillis() - lastOkTime));

                byte[] biz = StorageCenter.getBytes("login_biz");
                byte[] bizv2 = StorageCenter.getBytes("login_biz_v2");
                startLogin(-1, 1, biz, bizv2);
            }
        });
    }

    Account account;

    /**
     * The request whose reply is pending. It is null during a restore, and then the notify methods
     * only log.
     */
    ToService request;

    void handleLoginRequest() {

        // Missing keys read as -1. Platform -1 gives no login type, so startLogin rejects it with
        // 1015 unless the mode is 1. Mode -1 with a valid platform ends in onFail with 1016.
        int loginPlatform = request.i.getInt("KEY_LOGIN_PLATFORM", -1);
        int loginMode = request.i.getInt("KEY_LOGIN_MODE", -1);
        byte[] biz = request.i.getByteArray("KEY_LOGIN_BIZDATA");
        byte[] bizv2 = request.i.getByteArray("KEY_LOGIN_BIZDATA_V2");

        // Saved before any check, so a later tryToRestore reuses this request's bizdata even if
        // this login fails.
        StorageCenter.putBytes("login_biz", biz);
        StorageCenter.putBytes("login_biz_v2", bizv2);

        LogUtil.c(logTag, "login req, platform: " + loginPlatform + ", mode: " + loginMode);
        // For auto login, an existing session is answered at once. If the account is BUSY, the
        // request stays stored and is answered by the ongoing login's onSucceed or onFail.
        if (loginMode == 1) {
            Account.LoginState loginState = LcsRuntime.getInstance().getService(AccountCenter.class).getAccount().getLoginState();
            if (loginState == Account.LoginState.OK) {
                LogUtil.info(logTag, "login ok, and tell client NOW!");
                notifyClientLoginOk();
                return;
            } else if (loginState == Account.LoginState.BUSY) {
                LogUtil.info(logTag, "already in auto login, wait...");
                return;
            }
        }

        //开始登录
        LogUtil.info(logTag, "dologin");

        startLogin(loginPlatform, loginMode, biz, bizv2);
    }

    void startLogin(int loginPlatform, int loginMode, byte[] biz, byte[] bizv2) {
        // Checks the injected account field, not AccountCenter's, so setAccount must have run. A
        // login started while another is busy returns here without a reply.
        if (account.getLoginState() == Account.LoginState.BUSY) {
            LogUtil.error(logTag, "already in dologin, return");
            return;
        } else {
            LogUtil.info(logTag, "real login begin...");
        }

        Account.LoginType wch = null;
        // Platform codes 0, 1, 2, 4 and 5 map to a login type; 3 and any other value leave wch
        // null.
        switch (loginPlatform) {
            case 0:
                wch = Account.LoginType.QQ;
                break;

            case 1:
                wch = Account.LoginType.WX;
                break;

            case 2:
                wch = Account.LoginType.QZone;
                break;
            case 4:
                wch = Account.LoginType.CUSTOM;
                break;
            case 5:
                wch = Account.LoginType.GUEST;
                break;

            default:
                break;
        }
        // Auto login needs no type. For example, platform 3 with mode 2 fails here with 1015.
        if (loginMode != 1 && wch == null) {
            notifyClientLoginFail(1015, "无效的登录类型");
            return;
        }

        switch (loginMode) {
            case 1:
                //自动登录
                LcsRuntime.getInstance().getService(AccountCenter.class).getAccount().loginAuto(this, biz, bizv2);
                break;

            case 2:
                //手动登录
                LcsRuntime.getInstance().getService(AccountCenter.class).getAccount().loginQuick(wch, this);
                break;

            case 3:
                // Mode 3 reads the credentials from the stored request, with empty strings as
                // defaults. request is null during a restore, but tryToRestore only ever passes
                // mode 1.
                String name = request.i.getString("KEY_LOGIN_USER_NAME", "");
                String pwd = request.i.getString("KEY_LOGIN_PASSWORD", "");

                LcsRuntime.getInstance().getService(AccountCenter.class).getAccount().loginWithPassword(wch, name, pwd, this);
                break;
            case 4:
                LcsRuntime.getInstance().getService(AccountCenter.class).getAccount()
                        .loginWithTicket(wch, request.i.getParcelable("KEY_LOGIN_TICKET_DATA"), this);
                break;
            default:
                // An unknown mode goes through onFail, so every client gets the account push as
                // well as the 1016 reply.
                onFail(1016, "无效的登录模式");
                break;
        }
    }

    void notifyClientLoginOk() {
        if (request != null) {
            LogUtil.error(logTag, "get client req, tell him login OK");
            // A result of 100 and a KEY_LOGIN_RESULT of 100 are what AccountProxy.loadFromBundle
            // treats as logged in.
            Bundle toClient = LcsHelper.buildResult(100, 0, null, null);  //这处，有登录结果
            toClient.putInt("KEY_LOGIN_RESULT", 100);
            LcsRuntime.getInstance().getService(AccountCenter.class).getInfo().writeToBundle(toClient);

            //通知回话
            LcsRuntime.getInstance().reply(request, toClient);
        } else {
            LogUtil.error(logTag, "no client req");
        }
    }

    void notifyClientLoginFail(int ret, String msg) {
        if (request != null) {
            LogUtil.error(logTag, "get client req, tell him login FAIL");
            Bundle toClient = LcsHelper.buildResult(200, ret, msg, null);
            toClient.putInt("KEY_LOGIN_RESULT", 200);
            // Failure replies also carry the account info, whereas
            // AccountCenter.createAccountBundle adds it only when logged in.
            LcsRuntime.getInstance().getService(AccountCenter.class).getInfo().writeToBundle(toClient);

            //通知回话
            LcsRuntime.getInstance().reply(request, toClient);
        } else {
            LogUtil.error(logTag, "no client req");
        }
    }

    //以下，登陆成功与登陆失败
    @Override
    public void onSucceed(byte[] byteArray) {

        //IMCenter
        LcsRuntime.getInstance().getService(IMCenter.class).login(true);
        LogUtil.c(logTag, "good, login succeed!");
        // Order of steps: clients get the pushed account before the requester gets its reply, then
        // CscCenter handles the login data (skipped in plugin mode), then the success time is
        // saved.
        LcsRuntime.getInstance().getService(AccountCenter.class).pushAccount2Client(null);

        notifyClientLoginOk();

        if (!AppConfig.isPluginMode()) {
            LcsRuntime.getInstance().getService(CscCenter.class).handleLoginSuccess(byteArray);
        }
        // Saved only on success; tryToRestore reads it to log the time since.
        StorageCenter.putLong("last_login_ok_time", System.currentTimeMillis());
    }

    @Override
    public void onFail(int code, String msg) {
        LogUtil.error(logTag, "login fail " + code + ", " + msg);
        LcsRuntime.getInstance().getService(AccountCenter.class).pushAccount2Client(null);
        notifyClientLoginFail(code, msg);
    }

    /**
     * A ticket refresh pushes code 16 to all clients and sends no reply.
     */
    @Override
    public void onTicketRefresh(AccountInfo ai) {
        //通知客户端票据已刷新
        LcsRuntime.getInstance().getService(AccountCenter.class).pushTicketRefresh2Client(null);
    }


    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * 主进程是否还运行
     */
    public boolean isMainProcessExist() {
        // Without a context, that is before onCreate, the main process is reported as running.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
            // Only an exact match on the process name counts, so processes whose name adds a
            // suffix are not counted.
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if ("com.tencent.litenow".equals(appProcessInfo.processName)) {
                    LogUtil.error(logTag, "main process exist!");
                    return true;
                }
            }
            LogUtil.error(logTag, "main process DONT exist!");
            return false;
        }
        return true;
    }
}
