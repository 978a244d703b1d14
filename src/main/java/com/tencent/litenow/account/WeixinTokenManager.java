/*
 * Keeps the access token fresh from a dedicated handler thread. scheduleRefresh stores the refresh
 * token and lifetime, then posts refreshTokenTask to run after half the lifetime. The task
 * exchanges the stored refresh token and hands the new open id and access token to the SDK. It
 * then schedules again: with the new values on success, or with the stored ones on failure. So
 * each completed run queues another.
 */
package com.tencent.litenow.account;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.ilive.LiveSDK;
import com.tencent.litenow.utils.LogUtil;

public class WeixinTokenManager {
    /**
     * Created lazily by getInstance, with no locking.
     */
    public static WeixinTokenManager instance;
    public int expiresIn;
    public String refreshToken;
    // 定时刷新token
    public Runnable refreshTokenTask = new Runnable() {
        @Override
        public void run() {
            // Reads the refreshToken field when the task runs, which is the value stored by the
            // latest scheduleRefresh.
            WeixinTokenHttp.refreshAccessToken(refreshToken, new IRequestTokenCallback() {
                @Override
                public void onSuccess(WeixinTokenInfo userInfo) {
                    LogUtil.error("WeixinTokenManager", "refreshTokenTask Success");
                    // 发送给SDK
                    LoginRequest request = new LoginRequest();
                    request.openId = userInfo.openId;
                    request.accessToken = userInfo.accessToken;
                    LiveSDK.updateLoginInfo(request);
                    scheduleRefresh(userInfo.refreshToken, userInfo.expiresIn);
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtil.error("WeixinTokenManager", "refreshTokenTask Failed, errCode = " + code + ", errMsg = " + msg);
                    // Tries again after half of the last stored lifetime, using the old refresh
                    // token.
                    scheduleRefresh(refreshToken, expiresIn);
                }
            });
        }
    };
    public HandlerThread refreshThread = new HandlerThread("refresh Token");
    public Handler handler;

    public WeixinTokenManager() {
        // The thread is started before getLooper is called, so the handler gets a live looper.
        // Every refresh task runs on this thread.
        refreshThread.start();
        handler = new Handler(refreshThread.getLooper());
    }

    public static WeixinTokenManager getInstance() {
        if (instance == null) {
            instance = new WeixinTokenManager();
        }
        return instance;
    }

    /**
     * The lifetime is in seconds. For example, 7200 gives 7200*1000/2 = 3,600,000 ms, which is one
     * hour. The product is int math, so lifetimes above 2,147,483 seconds overflow it.
     */
    public void scheduleRefresh(String refreshToken, int expiresIn) {
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        // refresh at half of the token lifetime
        handler.postDelayed(refreshTokenTask, this.expiresIn * 1000 / 2);
    }
}
