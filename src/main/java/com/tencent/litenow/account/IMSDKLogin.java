/*
 * Sets up the IM SDK and its TLS helper, logs a user in, and logs them in again when their
 * signature expires. init must run first, because it puts userStatusListener into the user config.
 * That listener passes forced-offline events to the kick-out listener and calls
 * fetchUserSigAndLogin when the signature expires. fetchUserSigAndLogin reads the logged-in uid
 * and asks the server over the channel for a signature. If it gets one, it passes the uid and
 * signature to loginTIM. The outcome of each step is only logged.
 */
package com.tencent.litenow.account;

import android.content.Context;
import android.os.Environment;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.config.AVConfig;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.litenow.utils.LogUtil;
import com.tencent.trpcprotocol.tlive.imServer.imServer.nano.GetIMUserSigReq;
import com.tencent.trpcprotocol.tlive.imServer.imServer.nano.GetIMUserSigRsp;

import tencent.tls.platform.TLSHelper;

public class IMSDKLogin {
    // IM SDK app id
    public static int sdkAppId = 0;
    /**
     * The static block below replaces this default when the test environment is active.
     */
    public static int sdkEnvAppId = 3256;

    static {
        if (AVConfig.isTestEnv()) {
            sdkEnvAppId = 7747;
        }
    }

    public Context context;
    public OnKickOutListener kickOutListener;

    public void init(Context context) {
        this.context = context;
        try {

            // The same sdkAppId is used for the TLS helper below and is sent in every signature
            // request. SDK logs are written to an imsdk folder under the external storage root.
            TIMSdkConfig timSdkConfig = new TIMSdkConfig(sdkAppId)
                    .enableLogPrint(true)
                    .setAppidAt3rd(String.valueOf(sdkAppId))
                    .setLogLevel(2)
                    .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/imsdk/");
            TIMManager.getInstance().init(context, timSdkConfig);

            TLSHelper tlsHelper = TLSHelper.getInstance().init(context, sdkAppId, 0);
            tlsHelper.setTimeOut(8000);
            tlsHelper.setLocalId(2052);
            // Parses the string into the int country code that the helper takes.
            tlsHelper.setCountry(Integer.parseInt("86"));

            TIMUserConfig userConfig = new TIMUserConfig();
            // Forced logouts and signature expiry reach this class only after this registration,
            // so they go unobserved if init never ran.
            userConfig.setUserStatusListener(userStatusListener);
            userConfig.disableStorage();
            userConfig.enableReadReceipt(true); // 已读回执
            TIMManager.getInstance().setUserConfig(userConfig);
            LogUtil.info("IMSDKLogin", "initTIMSDK");
        } catch (Exception e) {
            LogUtil.error("IMSDKLogin", "e:" + e.toString());
        } catch (UnsatisfiedLinkError error) {
            LogUtil.error("IMSDKLogin", "imsdk UnsatisfiedLinkError");
        }

    }

    public void setKickOutListener(OnKickOutListener listener) {
        this.kickOutListener = listener;
    }

    /**
     * The login result is only logged. The caller gets nothing back, and a failure is not retried
     * here.
     */
    public void loginTIM(String uid, String sig) {
        TIMManager.getInstance().login(uid, sig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.info("IMSDK", "IMSDK Login: onError:" + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.info("IMSDK", "IMSDK Login: Success");
            }
        });
    }

    /**
     * Built as a field initialiser, so it already exists when init hands it to the user config.
     */
    public TIMUserStatusListener userStatusListener = new TIMUserStatusListener() {
        @Override
        public void onForceOffline() {
            LogUtil.info("IMSDKLogin", "onForceOffline");
            // kickOutListener stays null until setKickOutListener is called. A forced logout then
            // only writes a log entry.
            if (kickOutListener != null) {
                kickOutListener.onKickOut();
            }
        }

        @Override
        public void onUserSigExpired() {
            LogUtil.info("IMSDKLogin", "onUserSigExpired");
            // Fetches a new signature for the current uid and logs in again.
            fetchUserSigAndLogin();
        }
    };

    public void fetchUserSigAndLogin() {
        LogUtil.info("IMSDKLogin", "loginIMSDK After cs login");
        // 拉取userId
        LoginServiceInterface loginService = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
        // The uid comes from the login service, so a login there must already be complete. It is
        // sent as a decimal string; for example, uid 12345 becomes "12345".
        final long uid = loginService.getLoginInfo().uid;
        final String uidStr = String.valueOf(uid);
        GetIMUserSigReq req = new GetIMUserSigReq();
        req.sdkAppId = IMSDKLogin.sdkAppId;
        req.uid = uidStr;
        ChannelInterface channelService = BizEngineMgr.getInstance().getLiveEngine().getService(ChannelInterface.class);
        // Sends the encoded request to the named service and method. The reply arrives in onRecv
        // as raw bytes, and transport failures arrive in onError, where they are only logged.
        channelService.sendToPeer("tlive-im_server-im_server", "GetIMUserSig",
                MessageNano.toByteArray(req), new ChannelCallback() {
                    @Override
                    public void onError(boolean b, int i, String s) {
                        LogUtil.error("IMSDKLogin", "get userSig error, cs code=" + i + ",msg=" + s);
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        try {

                            GetIMUserSigRsp response = GetIMUserSigRsp.parseFrom(bytes);
                            // A nonzero code means the server refused the request. The code and
                            // message are logged, and no IM login is attempted.
                            if (response.code != 0) {
                                LogUtil.error("IMSDKLogin", "get userSig failed, errCode=" + response.code
                                        + ",msg=" + response.msg);
                            } else {
                                LogUtil.info("IMSDKLogin", "get userSig success. start loginIMSDK");
                                //merge imsdk userSig
                                String userSig = response.sig;
                                loginTIM(uidStr, userSig);
                            }

                        } catch (InvalidProtocolBufferNanoException e) {
                            // If the reply bytes cannot be parsed, the flow stops here with a
                            // stack trace and a log entry.
                            e.printStackTrace();
                            LogUtil.error("IMSDKLogin", "merge userSig exception," + e.toString());
                        }
                    }
                });
    }

    /**
     * Implemented by the owner to react when the IM session is forced offline.
     */
    public interface OnKickOutListener {
        void onKickOut();
    }
}
