/*
 * Builds a nano login request from the caller's request plus the adapter's client type and
 * version, sends it over the channel, and turns the decoded reply into a LoginInfo. On success the
 * order is fixed: store the info, log the channel in with it, call the callback, then tell each
 * observer. A reply that fails to decode, or a channel error, reaches only the callback. init must
 * run before login or notifyNoLogin, since both go through the adapter.
 */
package com.tencent.ilivesdk.loginservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginServiceAdapter;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.LoginType;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.ilivesdk.loginservice.proto.nano.LoginReply;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logs the host's account in with the login server over the channel, keeps the answer as the
 * login info, hands it to the channel for later requests and tells the observers.
 */
public class LoginServiceImpl implements LoginServiceInterface {

    public static final String LOGIN_CMD = "LoginSvr.Login";

    public LoginServiceAdapter adapter;
    public LoginInfo loginInfo;
    /**
     * Copy-on-write, so the loop in login can run while observers are added or removed without a
     * ConcurrentModificationException.
     */
    public List<LoginObserver> observers = new CopyOnWriteArrayList<>();

    public void init(LoginServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void onDestroy() {
        observers.clear();
    }

    @Override
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    @Override
    public boolean isGuest() {
        // Stays true until a login succeeds, because loginInfo is null before then.
        return loginInfo == null || loginInfo.loginType == LoginType.GUEST;
    }

    /**
     * A feature needs a real account: the host is asked to log the user in.
     */
    @Override
    public void notifyNoLogin(NoLoginObserver.NoLoginReason reason) {
        adapter.getLog().i("LoginServiceImpl", "notifyNoLogin " + reason);
        adapter.getHostProxy().getLogin().login();
    }

    @Override
    public void addLoginObserver(LoginObserver observer) {
        // Duplicates are ignored, so an observer added twice is still told once per login.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeLoginObserver(LoginObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void login(final LoginRequest request, final LoginCallback callback) {
        com.tencent.ilivesdk.loginservice.proto.nano.LoginRequest req =
                new com.tencent.ilivesdk.loginservice.proto.nano.LoginRequest();
        req.clientType = adapter.getClientType();
        req.versionCode = adapter.getVersionCode();
        // Null openId, accessToken and appId are sent as empty strings.
        req.accountId = request.openId == null ? "" : request.openId;
        req.authKey = request.accessToken == null ? "" : request.accessToken;
        req.authAppid = request.appId == null ? "" : request.appId;
        adapter.getChannel().sendPacket(LOGIN_CMD, MessageNano.toByteArray(req), new ChannelCallback() {
            @Override
            public void onRecv(byte[] data) {
                LoginReply reply;
                try {
                    reply = LoginReply.parseFrom(data);
                } catch (InvalidProtocolBufferNanoException e) {
                    adapter.getLog().e("LoginServiceImpl", "login reply parse failed");
                    // -1 marks an undecodable reply; loginInfo, the channel and the observers stay
                    // as they were.
                    callback.onFail(-1, "login reply parse failed");
                    return;
                }
                LoginInfo info = new LoginInfo();
                info.uid = reply.uid;
                info.tinyId = reply.tinyId;
                info.businessUid = reply.businessUid;
                // The login type and credentials come from the request and the ids from the reply;
                // originalId and originalKey start as copies of openId and accessToken.
                info.loginType = request.loginType;
                info.openId = request.openId;
                info.accessToken = request.accessToken;
                info.originalId = request.openId;
                info.originalKey = request.accessToken;
                if (reply.ticketInfo != null) {
                    // Without a ticket, authKey stays unset; the ticket's string is stored as its
                    // UTF-8 bytes.
                    info.authKey = reply.ticketInfo.authKey.getBytes(StandardCharsets.UTF_8);
                }
                // Set before the channel login and the callbacks, so getLoginInfo and isGuest
                // already report the new account inside them.
                loginInfo = info;
                adapter.getChannel().login(info);
                adapter.getLog().i("LoginServiceImpl", "login success uid " + info.uid);
                callback.onSuccess(info);
                for (LoginObserver observer : observers) {
                    observer.onLoginSuccess();
                }
            }

            @Override
            public void onError(boolean isTimeOut, int code, String msg) {
                adapter.getLog().e("LoginServiceImpl", "login failed " + code + " " + msg);
                // isTimeOut is not passed on: a timeout reaches the caller only as code and msg.
                callback.onFail(code, msg);
            }
        });
    }
}
