/*
 * Drives the account login: a platform login, chosen by login type and stored for later auto
 * login, fills the shared CoreInfo with tickets, then a server switch picks mode 1 or mode 2. Mode
 * 1 exchanges the tickets for uid and tinyId, logs in to WNS, then logs in to the business server;
 * mode 2 gets ids and tickets in one merged request, then logs in to WNS. Success ends in
 * onLoginSucceed, which sets state OK and starts the heartbeat; failures end in
 * onPlatformLoginFail, mostly through reportLoginFail so the quality monitor sees them.
 * loginState, kickedOff, coreInfo and loginCallback are shared by all these asynchronous
 * callbacks, and a kickoff notifies listeners and then logs out.
 */
package com.tencent.component.account;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import com.qq.taf.jce.HexUtil;
import com.tencent.component.account.impl.AccountReport;
import com.tencent.component.account.impl.LoginQualityMonitor;
import com.tencent.component.account.impl.channel.ChannelCenter;
import com.tencent.component.account.impl.channel.CsMgr;
import com.tencent.component.account.impl.channel.InnerChannelTask;
import com.tencent.component.account.impl.channel.OnCsError;
import com.tencent.component.account.impl.channel.OnCsRecv;
import com.tencent.component.account.impl.channel.OnCsTimeout;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.account.impl.core.CoreInfo;
import com.tencent.component.account.impl.kickoff.OnInnerKickoff;
import com.tencent.component.account.impl.login.LoginFactory;
import com.tencent.component.account.impl.login.OnPlatformLogin;
import com.tencent.component.account.impl.login.platform.PlatformLogin;
import com.tencent.component.account.impl.protocol.LoginMergedProto;
import com.tencent.component.account.impl.protocol.LoginProto;
import com.tencent.component.account.impl.protocol.UniteAccount;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.account.Account;
import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.utils.AppConfig;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.component.utils.HexUtils;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AccountImpl implements OnInnerKickoff, OnPlatformLogin, Account {
    final String logTag = "account_log";
    /**
     * Sent through setServiceCmd, unlike the other requests here, which use numeric cmd and subCmd
     * pairs.
     */
    final String exchangeUidCmd = "ilive.uid.account32.auth.ExchangeUidInfo";

    Context context;
    /**
     * One instance for the object's lifetime: the platform login, the merged login and the uid
     * exchange write ids and tickets into it, getAccountInfo returns it, and logout clears it.
     */
    CoreInfo coreInfo = new CoreInfo();
    /**
     * Replaced by each prepareLogin; stays null until the first login, and logout returns early in
     * that case.
     */
    PlatformLogin platformLogin;
    /**
     * Starts FAIL, becomes BUSY in prepareLogin, OK in onLoginSucceed, and goes back to FAIL on
     * any failure or logout.
     */
    Account.LoginState loginState;
    ChannelCenter channelCenter;

    /**
     * A concurrent queue, so listeners can be added while onKickoff is iterating without a
     * ConcurrentModificationException.
     */
    ConcurrentLinkedQueue<Account.OnKickoff> kickoffListeners = new ConcurrentLinkedQueue<Account.OnKickoff>();

    /**
     * Sent as login mode 1 when true and 2 when false in both the merged and the business-server
     * login requests.
     */
    boolean autoLogin = true;
    /**
     * Set by onKickoff and cleared by prepareLogin; while set, a merged login response is dropped.
     */
    boolean kickedOff = false;

    /**
     * Set only by loginAuto and kept across later logins; bizData goes into the business-server
     * request, reqBiz into the merged request.
     */
    byte[] bizData;
    byte[] reqBiz;
    /**
     * Receives the final result; onPlatformLoginFail calls it without a null check, so it must be
     * set before any failure path runs.
     */
    Account.OnLogin loginCallback;

    /**
     * AccountRuntime.init must run before AccountRuntime.get(CsMgr.class), and the ChannelCenter
     * is built last with this object.
     */
    public AccountImpl(Context context, boolean debug) {
        LogUtil.error(logTag, "create account object, test env? " + debug);

        this.context = context;
        loginState = Account.LoginState.FAIL;

        AccountRuntime.init(context);
        AccountRuntime.get(CsMgr.class).init(this, coreInfo, debug);
        channelCenter = new ChannelCenter(this);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
        // Only the heartbeat is stopped; login state and coreInfo stay as they are.
        AccountRuntime.get(CsMgr.class).stopHearbeat();
    }

    @Override
    public void loginWithPassword(Account.LoginType loginType, String acc, String pswd, Account.OnLogin login) {
        autoLogin = false;

        prepareLogin(loginType, login);

        platformLogin.loginPswd(acc, pswd, this);
    }

    @Override
    public void loginQuick(Account.LoginType loginType, Account.OnLogin login) {
        autoLogin = false;

        prepareLogin(loginType, login);

        platformLogin.loginQuick(this);
    }

    /**
     * With no stored platform, the failure is reported at once with code 1015; loginCallback is
     * assigned first because onPlatformLoginFail calls it.
     */
    @Override
    public void loginAuto(Account.OnLogin login, byte[] bizData, byte[] reqBiz) {
        autoLogin = true;

        this.bizData = bizData;
        this.reqBiz = reqBiz;

        Account.LoginType lastType = getLastLoginType();
        if (lastType == null) {
            loginCallback = login;
            onPlatformLoginFail(1015, 0, "Invalid Login");
        } else {
            prepareLogin(lastType, login);
            platformLogin.loginAuto(this);
        }
    }

    @Override
    public void loginWithTicket(Account.LoginType loginType, Object data, Account.OnLogin login) {
        autoLogin = false;
        prepareLogin(loginType, login);
        platformLogin.loginWithTicket(data, this);
    }

    /**
     * loginState becomes FAIL at once. With serverOnline the stored platform is cleared, so a
     * later loginAuto fails with 1015. If platformLogin is null here, the method returns before
     * the WNS logout and the OnLogout callback.
     */
    @Override
    public void logout(final Account.OnLogout logout, boolean serverOnline) {
        loginState = Account.LoginState.FAIL;

        if (serverOnline) {
            StorageCenter.putInt("KEY_LOGIN_PLATFORM", -1);
            if (platformLogin == null)
                return;
            platformLogin.logout();

            // The logout goes to the same command family the login used: 12544 for mode 1, 30840
            // for mode 2. Any other mode sends no logout request.
            if (coreInfo.loginMode == 1) {
                LoginProto.LogoutReq req = new LoginProto.LogoutReq();
                new InnerChannelTask().setCmd(12544).setSubCmd(2).send(req);
            } else if (coreInfo.loginMode == 2) {
                LoginMergedProto.LogoutReq req = new LoginMergedProto.LogoutReq();
                new InnerChannelTask().setCmd(30840).setSubCmd(2).send(req);
            }
        }


        // The heartbeat is stopped and WNS logged out on both paths; coreInfo is cleared only once
        // WNS reports the logout.
        AccountRuntime.get(CsMgr.class).stopHearbeat();

        AccountRuntime.get(CsMgr.class).logout(new RemoteCallback.LogoutCallback() {
            @Override
            public void onLogout(RemoteData.LogoutArgs logoutArgs, RemoteData.LogoutResult logoutResult) {
                LogUtil.error(logTag, "logout wns ok");
                loginState = Account.LoginState.FAIL;
                coreInfo.clear();

                if (logout != null)
                    logout.onLogout();
            }
        });
    }

    @Override
    public Account.LoginState getLoginState() {
        return loginState;
    }

    @Override
    public Channel getChannel() {
        return channelCenter;
    }

    @Override
    public AccountInfo getAccountInfo() {
        return coreInfo;
    }

    @Override
    public void addKickoffListener(Account.OnKickoff listener) {
        kickoffListeners.add(listener);
    }

    /**
     * The stored value is a LoginType ordinal, and -1 means none; for example, a stored 2 returns
     * LoginType.values()[2].
     */
    Account.LoginType getLastLoginType() {
        int st = StorageCenter.getInt("KEY_LOGIN_PLATFORM", -1);
        LogUtil.error(logTag, "last login type " + st);
        return st == -1 ? null : Account.LoginType.values()[st];
    }

    /**
     * Must run before any platformLogin call because it creates that object. It persists the type
     * ordinal before the login result is known, so a failed manual login still changes what
     * loginAuto will use.
     */
    void prepareLogin(Account.LoginType type, Account.OnLogin login) {
        kickedOff = false;
        loginCallback = login;
        platformLogin = LoginFactory.create(type);
        platformLogin.setCoreInfo(coreInfo);
        loginState = Account.LoginState.BUSY;

        StorageCenter.putInt("KEY_LOGIN_PLATFORM", type.ordinal());

        AccountRuntime.get(LoginQualityMonitor.class).resetTime();
    }

    /**
     * Runs after the platform step has filled coreInfo. The chosen mode is kept in
     * coreInfo.loginMode so that logout can later pick the matching logout command.
     */
    @Override
    public void onPlatformLoginSucceed() {
        LogUtil.info(logTag, "platform login succeed!");
        AccountRuntime.get(LoginQualityMonitor.class).resetTime();

        checkLoginSwitch(new LoginModeCallback() {
            @Override
            public void onMode(int mode) {
                coreInfo.loginMode = mode;
                AccountRuntime.get(LoginQualityMonitor.class).setLoginMode(coreInfo.loginMode);
                // Mode 1 continues inside exchangeUid; mode 2 chains the merged login and WNS
                // login here and reports total elapsed time on success.
                if (mode == 1) {
                    exchangeUid();
                } else if (mode == 2) {
                    AccountRuntime.get(LoginQualityMonitor.class).commitTime("time0");

                    final long startTime = System.currentTimeMillis();
                    loginMerged(new MergedLoginCallback() {
                        @Override
                        public void onSuccess() {
                            AccountRuntime.get(LoginQualityMonitor.class).commitTime("time3");

                            loginWns(new LoginStepCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtil.info(logTag, "login total cost " + (System.currentTimeMillis() - startTime));
                                    onLoginSucceed();
                                }

                                @Override
                                public void onError() {
                                    reportLoginFail(true, 400002, 2025, -1, "网络异常(50008)");
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String msg) {
                            reportLoginFail(true, 300002, 2026, code, msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks the server which login path to use: mode 2 only when the response has login_switch
     * equal to 1. A parse failure, any other value, an error or a timeout all fall back to mode 1,
     * so onMode is called exactly once per response.
     */
    void checkLoginSwitch(final LoginModeCallback callback) {
        LoginMergedProto.LoginSwitchReq req = new LoginMergedProto.LoginSwitchReq();
        req.login_type.set(coreInfo.loginType);

        // Login type 0 identifies the account by its numeric uin; every other type uses openId.
        switch (coreInfo.loginType) {
            case 0:
                req.account_id.set(String.valueOf(coreInfo.uin));
                break;
            default:
                req.account_id.set(coreInfo.openId);
                break;
        }

        new InnerChannelTask().
                setCmd(30840).setSubCmd(4).
                setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        LoginMergedProto.LoginSwitchRsp rsp = new LoginMergedProto.LoginSwitchRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            if (rsp.login_switch.get() == 1) {
                                callback.onMode(2);
                                return;
                            }
                        } catch (Exception e) {
                        }

                        callback.onMode(1);
                    }
                }).
                setOnError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.error(logTag, "check login error, " + i + ", " + s);
                        callback.onMode(1);
                    }
                }).
                setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        callback.onMode(1);
                    }
                }).
                send(req);
    }

    /**
     * Builds one request carrying both the platform tickets and the device and business info; on
     * result 0 it replaces coreInfo's ids and tickets with the server's and calls onSuccess.
     */
    void loginMerged(final MergedLoginCallback callback) {
        LogUtil.debug(logTag, "using merged login way");

        LoginMergedProto.LoginReq req = new LoginMergedProto.LoginReq();
        LoginMergedProto.LoginTicketInfo ticketInfo = new LoginMergedProto.LoginTicketInfo();
        LoginMergedProto.LoginBusinessInfo bizInfo = new LoginMergedProto.LoginBusinessInfo();
        ticketInfo.client_version.set(AppConfig.getClientVersion());
        ticketInfo.login_type.set(coreInfo.loginType);
        ticketInfo.client_type.set(AppConfig.getClientType());
        LoginMergedProto.TicketInfo tickets = new LoginMergedProto.TicketInfo();

        // Type 0 sends hex-encoded a2, st and stKey, with wtAppId 0 falling back to the configured
        // WT login app id. Types 1, 2 and 4 send the access token as both access_token and
        // auth_key, and only type 1 sets auth_appid. Any other type sends an empty TicketInfo.
        switch (coreInfo.loginType) {
            case 0:
                ticketInfo.account_id.set(String.valueOf(coreInfo.uin));
                ticketInfo.auth_appid.set(String.valueOf(coreInfo.wtAppId == 0 ?
                        AppConfig.getWtLoginAppId() : coreInfo.wtAppId));
                tickets.auth_key.set(HexUtils.bytesToHex(coreInfo.a2));
                tickets.st.set(HexUtils.bytesToHex(coreInfo.st));
                tickets.stkey.set(HexUtils.bytesToHex(coreInfo.stKey));
                break;
            case 1:
                ticketInfo.account_id.set(coreInfo.openId);
                ticketInfo.auth_appid.set(String.valueOf(AppConfig.getWxAppId()));
                tickets.access_token.set(coreInfo.accessToken);
                tickets.auth_key.set(coreInfo.accessToken);
                break;
            case 2:
                ticketInfo.account_id.set(coreInfo.openId);
                tickets.access_token.set(coreInfo.accessToken);
                tickets.auth_key.set(coreInfo.accessToken);
                break;
            case 4:
                ticketInfo.account_id.set(coreInfo.openId);
                tickets.access_token.set(coreInfo.accessToken);
                tickets.auth_key.set(coreInfo.accessToken);
                break;
        }

        ticketInfo.ticket_info.set(tickets);
        req.login_ticket_info.set(ticketInfo);

        bizInfo.machine_code.set(DeviceUtils.getDeviceId());
        bizInfo.login_mode.set(autoLogin ? 1 : 2);
        String channelId = DeviceUtils.getChannelId();
        bizInfo.channel_id.set(channelId == null ? "" : channelId);
        String adid;
        // getAdId can throw, for example when a permission is missing; an empty string is sent
        // instead, so the login goes on.
        try {
            adid = DeviceUtils.getAdId();
        } catch (Exception e) {
            adid = "";
            LogUtil.info(logTag, "permission failed");
        }
        bizInfo.adid.set(adid);


        if (reqBiz != null) {
            bizInfo.req_biz.set(ByteStringMicro.copyFrom(reqBiz));
        }

        req.login_business_info.set(bizInfo);

        new InnerChannelTask().
                setCmd(30840).setSubCmd(1).
                setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] bytes) {
                        // A kickoff that arrives before this response stops the chain here, and no
                        // callback runs.
                        if (kickedOff) {
                            LogUtil.error(logTag, "wns already kicked!");
                            return;
                        }

                        LoginMergedProto.LoginRsp rsp = new LoginMergedProto.LoginRsp();
                        try {
                            rsp.mergeFrom(bytes);
                            // bizRsp is stored before the result is checked, so a failed response
                            // still overwrites it.
                            coreInfo.bizRsp = rsp.bizinfo.rsp_biz.get().toByteArray();

                            if (rsp.result.get() == 0) {
                                // debug toast for one fixed test account
                                if (coreInfo.uin == 386344578L) {
                                    Toast.makeText(context, "NEW login", Toast.LENGTH_LONG).show();
                                }
                                LogUtil.verbose(logTag, "login succeed");

                                LoginMergedProto.AccountBaseInfo accountBaseInfo = rsp.account_base_info.get();
                                coreInfo.uid = accountBaseInfo.uid.get();
                                coreInfo.tinyId = accountBaseInfo.tinyid.get();


                                // The ids are saved before the WNS step, so they are recorded even
                                // if the later WNS login fails.
                                AccountHelper.saveLastLogin(coreInfo.uid, coreInfo.tinyId);

                                LoginMergedProto.TicketInfo tickets = rsp.tickets.get();
                                // Tickets come back as hex strings and are decoded into byte
                                // arrays, replacing the platform tickets that were sent.
                                coreInfo.a2 = HexUtils.hexToBytes(tickets.auth_key.get());
                                coreInfo.accessToken = tickets.access_token.get();
                                coreInfo.st = HexUtils.hexToBytes(tickets.st.get());
                                coreInfo.stKey = HexUtils.hexToBytes(tickets.stkey.get());

                                callback.onSuccess();
                            } else {
                                callback.onError(rsp.result.get(), rsp.errMsg.get());
                            }
                        } catch (Exception e) {
                            // A parse or read failure is reported as code 2024; a timeout, below,
                            // is reported as 2023.
                            callback.onError(2024, e.getMessage());
                        }
                    }
                }).
                setOnError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        callback.onError(i, s);
                    }
                }).
                setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        callback.onError(2023, "网络异常(40100)");
                    }
                }).
                setRetryCount(2).
                send(req);
    }


    /**
     * Mode 1 path: exchanges the platform tickets for uid, tinyId, account type and fresh tickets,
     * then chains loginWns and loginToBizSvr.
     */
    void exchangeUid() {
        AccountRuntime.get(LoginQualityMonitor.class).resetTime();

        //send exchange uid request
        UniteAccount.ExchangeUidInfoReq req = new UniteAccount.ExchangeUidInfoReq();
        UniteAccount.TicketInfo ti = new UniteAccount.TicketInfo();

        req.appid.set(AppConfig.getAppId());
        req.wtloginAppid.set((coreInfo.wtAppId == 0 ? AppConfig.getWtLoginAppId() : coreInfo.wtAppId));
        // Types 2 and 4 add the client type; type 2 sends no ticket at all, type 4 only the access
        // token as authKey. An unknown type leaves type and id unset.
        switch (coreInfo.loginType) {
            case 0:
                req.type.set(0);
                req.id.set(String.valueOf(coreInfo.uin));
                ti.st.set(HexUtils.bytesToHex(coreInfo.st));
                ti.stkey.set(HexUtils.bytesToHex(coreInfo.stKey));
                ti.a2.set(HexUtils.bytesToHex(coreInfo.a2));
                ti.skey.set(HexUtils.bytesToHex(coreInfo.skey));
                break;
            case 1:
                req.type.set(1);
                req.id.set(coreInfo.openId);
                ti.accesstoken.set(coreInfo.accessToken);
                break;
            case 2:
                req.type.set(2);
                req.id.set(coreInfo.openId);
                req.clienttype.set(AppConfig.getClientType());
                break;
            case 4:
                req.type.set(4);
                req.id.set(coreInfo.openId);
                req.clienttype.set(AppConfig.getClientType());
                ti.authKey.set(coreInfo.accessToken);
                break;
        }
        req.tickets.set(ti);

        // Sent as raw bytes through the service command rather than with send(req) and a cmd and
        // subCmd pair.
        new InnerChannelTask().
                setServiceCmd(exchangeUidCmd).
                setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        AccountRuntime.get(LoginQualityMonitor.class).commitTime("time3");
                        LogUtil.error(logTag, "recv exchange uid bytes");

                        UniteAccount.ExchangeUidInfoRsp rsp = new UniteAccount.ExchangeUidInfoRsp();
                        try {
                            rsp.mergeFrom(data);

                            UniteAccount.TicketInfo ti = rsp.tickets.get();
                            coreInfo.tinyId = rsp.tinyid.get();
                            coreInfo.uid = rsp.uid.get();
                            coreInfo.accountType = rsp.type.get();

                            coreInfo.st = HexUtils.hexToBytes(ti.st.get());
                            coreInfo.stKey = HexUtils.hexToBytes(ti.stkey.get());
                            coreInfo.a2 = HexUtils.hexToBytes(ti.a2.get());
                            coreInfo.skey = HexUtils.hexToBytes(ti.skey.get());

                            // debug toast for one fixed test account
                            if (coreInfo.uin == 386344578L) {
                                Toast.makeText(context, "OLD login", Toast.LENGTH_LONG).show();
                            }

                            // When the returned uid equals the uin and the uin is above this
                            // limit, a quality report with uid, uin and tinyId is posted; the
                            // login still continues.
                            if (coreInfo.uid == coreInfo.uin && coreInfo.uin > 3400000000L) {
                                Bundle bd = new Bundle();
                                bd.putString("tid", "personal_live_liveroom_quality");
                                bd.putString("module", "cserror");
                                bd.putString("action", "get_qq_uid_equal");
                                bd.putString("obj1", String.valueOf(coreInfo.uid));
                                bd.putString("obj2", String.valueOf(coreInfo.uin));
                                bd.putString("obj3", String.valueOf(coreInfo.tinyId));
                                EventCenter.post(new AccountReport(bd));
                            }

                            // WNS login must follow the exchange because it uses the tinyId
                            // written just above.
                            loginWns(new LoginStepCallback() {
                                @Override
                                public void onSuccess() {
                                    loginToBizSvr();
                                }

                                @Override
                                public void onError() {
                                    reportLoginFail(true, 400000, 1017, -1, "网络异常(30008)");
                                }
                            });

                        } catch (InvalidProtocolBufferMicroException e) {
                            reportLoginFail(true, 300000, 1019, -1, e.getMessage());
                        }
                    }
                }).
                setOnError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.error(logTag, "error in exchange uid " + i + "/" + s);
                        // Error 2011 is reported with retry false and code 1023. Other errors use
                        // retry only when CsMgr.isNetworkAvaiable accepts the error code.
                        if (i == 2011) {
                            LogUtil.error(logTag, "a2 invalid, relogin by qq");
                            reportLoginFail(false, 300001, 1023, i, "本地票据已过期，请重新登录");
                        } else {
                            boolean netAvailable = CsMgr.isNetworkAvaiable(i);
                            reportLoginFail(netAvailable, 300000, 1019, i, s);
                        }
                    }
                }).
                setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        // A timeout is reported with retry false, using 1022 as both the return
                        // code and the sub code.
                        reportLoginFail(false, 300001, 1022, 1022, "网络异常(30019)");
                    }
                }).
                setRetryCount(2).
                sendData(req.toByteArray());
    }

    @Override
    public void onPlatformLoginFail(int errCode, int server, String errMsg) {
        loginState = Account.LoginState.FAIL;
        LogUtil.error(logTag, "login fail " + errCode + "/" + server + " :" + errMsg);
        loginCallback.onFail(errCode, errMsg);
    }

    /**
     * Can run before any login has set loginCallback, so it is null-checked here, unlike in the
     * success and failure paths.
     */
    @Override
    public void onTicketRefresh() {
        if (loginCallback != null)
            loginCallback.onTicketRefresh(coreInfo);
    }

    /**
     * loginTime uses elapsedRealtime, a clock since boot, so it can be compared only with other
     * elapsedRealtime values. The heartbeat starts before the caller is told, and the caller gets
     * the last stored bizRsp.
     */
    void onLoginSucceed() {
        AccountRuntime.get(LoginQualityMonitor.class).complete();

        coreInfo.loginTime = SystemClock.elapsedRealtime();

        loginState = Account.LoginState.OK;
        AccountRuntime.get(CsMgr.class).startHearbeat();
        LogUtil.error(logTag, "[config] finalSucceed uid " + coreInfo.uid);
        loginCallback.onSucceed(coreInfo.bizRsp);
    }

    @Override
    public void onKickoff(int code, String msg) {
        LogUtil.error(logTag, "recv kickoff!!! code:" + code + ", msg: " + msg);
        kickedOff = true;
        if (loginState == Account.LoginState.FAIL) {// not logged in, ignore the kickoff
            LogUtil.error(logTag, "invalid kickoff");
        } else {
            for (Account.OnKickoff l : kickoffListeners) {
                l.onKickoff(code, msg);
            }
            ThreadCenter.postDelayed(null, new Runnable() {
                @Override
                public void run() {
                    logout(new Account.OnLogout() {
                        @Override
                        public void onLogout() {
                            LogUtil.info(logTag, "logout ok");
                        }
                    }, true);
                }
            }, 0L);
        }
    }

    /**
     * Two WNS calls in sequence: loginAuth with the tinyId, a2 passed through HexUtil.a, and type
     * 7, then, only if auth returns 0, login with the same id and type.
     */
    void loginWns(final LoginStepCallback callback) {
        AccountRuntime.get(LoginQualityMonitor.class).resetTime();

        LogUtil.info(logTag, "auth/login wns begin...");
        // An unsupported login type fails directly through onPlatformLoginFail with 1015. This
        // skips the quality monitor and never calls the step callback.
        if (coreInfo.loginType != 0 &&
                coreInfo.loginType != 1 &&
                coreInfo.loginType != 2 &&
                coreInfo.loginType != 4) {
            onPlatformLoginFail(1015, -1, "网络异常(30009)");
            return;
        }

        // Uses tinyId, so it must run after the exchange or the merged login has filled it; a
        // tinyId of 0 is sent as "0".
        final String uniId = String.valueOf(coreInfo.tinyId);
        LogUtil.verbose(logTag, "uniid: " + uniId);
        LogUtil.verbose(logTag, "type: 7");

        AccountRuntime.get(CsMgr.class).loginAuth(uniId, HexUtil.a(coreInfo.a2), 7, new RemoteCallback.OAuthLocalCallback() {
            @Override
            public void onOAuth(RemoteData.AuthArgs authArgs, RemoteData.OAuthResult oAuthResult) {
                LogUtil.verbose(logTag, "wns auth result: " + oAuthResult.getResultCode());
                if (oAuthResult.getResultCode() == 0) {
                    //进行wns的付登录
                    AccountRuntime.get(CsMgr.class).login(uniId,
                            7, new RemoteCallback.LoginCallback() {
                                @Override
                                public void onLogin(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
                                    AccountRuntime.get(LoginQualityMonitor.class).commitTime("time4");
                                    LogUtil.verbose(logTag, "wns login result " + loginResult);
                                    // Only a zero login result goes on; any other result (also a
                                    // failure or timeout of the request) goes to onError.
                                    if (callback != null) {
                                        if (loginResult.getExtras().getInt("resultCode") == 0)
                                            callback.onSuccess();
                                        else
                                            callback.onError();
                                    }
                                }
                            });
                } else {
                    // A non-zero auth result skips the WNS login call entirely.
                    if (callback != null)
                        callback.onError();
                }
            }
        });
    }

    /**
     * Final step of mode 1: tells the business server about the device and login mode, and
     * succeeds only when the response result is 0.
     */
    void loginToBizSvr() {
        AccountRuntime.get(LoginQualityMonitor.class).resetTime();

        LogUtil.info(logTag, "login bizsvr begin, tell clienttype " + AppConfig.getClientType() +
                " version code " + DeviceUtils.getVersionCode());

        LoginProto.SLoginReq loginReq = new LoginProto.SLoginReq();

        if (bizData != null)
            loginReq.bizdata.set(ByteStringMicro.copyFrom(bizData));

        loginReq.machinecode.set(DeviceUtils.getDeviceId());
        loginReq.loginmode.set(autoLogin ? 1 : 2);
        String channelId = DeviceUtils.getChannelId();
        loginReq.channel_id.set(channelId == null ? "" : channelId);
        String adId;
        try {
            adId = DeviceUtils.getAdId();
        } catch (Exception e) {
            adId = "";
            LogUtil.info(logTag, "permission failed");
        }
        loginReq.adid.set(adId);

        new InnerChannelTask().
                setCmd(12544).setSubCmd(3).
                setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        AccountRuntime.get(LoginQualityMonitor.class).commitTime("time5");

                        LoginProto.SLoginRsp resp = new LoginProto.SLoginRsp();
                        try {
                            resp.mergeFrom(data);
                            // bizRsp is taken from the response before the result is checked, so
                            // it is replaced even when the login fails.
                            if (resp.bizdata != null) {
                                coreInfo.bizRsp = resp.bizdata.get().toByteArray();
                            }
                            if (resp.result.get() == 0) {
                                onLoginSucceed();
                            } else {
                                // A server rejection is reported with retry false and error code
                                // 500001; parse failures and timeouts below use retry true and
                                // 500000.
                                reportLoginFail(false, 500001, 1018, resp.result.get(), resp.errMsg.get());
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            reportLoginFail(true, 500000, 1018, -1, e.getMessage());
                        }
                    }
                }).
                setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        reportLoginFail(true, 500000, 1018, -3, "网络异常(30001)");
                    }
                }).
                setOnError(new OnCsError() {
                    @Override
                    public void onError(int i, String s) {
                        // The retry flag depends on whether CsMgr.isNetworkAvaiable accepts the
                        // error code; the code is also embedded in the message.
                        boolean ok = CsMgr.isNetworkAvaiable(i);
                        reportLoginFail(ok, 500000, 1018, i, "网络异常(40008, " + i + ")");
                    }
                }).
                setRetryCount(2).
                sendData(loginReq.toByteArray());
    }

    /**
     * Feeds the quality monitor first, then the caller, who sees retCode as the error code and the
     * message. For example, an exchange timeout calls reportLoginFail(false, 300001, 1022, 1022,
     * ...), and the caller gets onFail(1022, ...).
     */
    void reportLoginFail(boolean retry, int errorCode, int retCode, int subCode, String errorReason) {
        AccountRuntime.get(LoginQualityMonitor.class).handleFail(retry, errorCode, retCode, subCode);
        onPlatformLoginFail(retCode, subCode, errorReason);
    }

    /**
     * Result of loginMerged: onError gets the server result code or a local code, either 2023 or
     * 2024.
     */
    interface MergedLoginCallback {
        public void onSuccess();

        public void onError(int code, String msg);
    }

    /**
     * Receives 1 for the uid-exchange path or 2 for the merged path.
     */
    interface LoginModeCallback {
        public void onMode(int mode);
    }

    /**
     * Result of loginWns: onError carries no code, so callers choose their own failure codes.
     */
    interface LoginStepCallback {
        public void onSuccess();

        public void onError();
    }
}
