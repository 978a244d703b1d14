/*
 * Starts face verification from a web page url and reports how it ended to an
 * IFaceAuthPageListener. startFaceAuth first installs an AuthComponentAdapter on the shared
 * AuthCenter, then opens the page. The adapter serves the page's needs (logger, app id, face
 * check) from the engine services. The AuthListener maps the page's outcomes onto the caller's
 * listener. A null listener is allowed, and every outcome is then dropped.
 */
package com.tencent.litenow.js;

import android.content.Context;

import com.tencent.afwrapper.config.AppConfig;
import com.tencent.base.AppRuntime;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.authcomponent.AuthCenter;
import com.tencent.ilive.authcomponent_interface.AuthComponent;
import com.tencent.ilive.authcomponent_interface.AuthComponentAdapter;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.faceverifyservice_interface.FaceVerifyServiceInterface;

/**
 * Opens the real-name (face) verification page and tells the listener how it ended.
 */
public class AuthComponentHelper {

    /**
     * Exactly one of these ends a verification started by startFaceAuth: success, a failure
     * carrying the page's error code and message, or cancellation.
     */
    public interface IFaceAuthPageListener {
        void onSuccess();

        void onFailed(String errCode, String msg);

        void onCancel();
    }

    /**
     * The page reports its result through the verify JS module to AuthCenter, which calls back
     * here; a page that sends the user to the main page counts as cancelled. The page's verify
     * module reaches the app through AuthCenter's adapter, set here.
     */
    public static void startFaceAuth(String url, final IFaceAuthPageListener listener) {
        // The adapter is set on the AuthCenter singleton before startAuth so the page can find it;
        // each call replaces the adapter set by the one before.
        AuthCenter.getInstance().setAdapter(new AuthComponentAdapter() {
            @Override
            public LogInterface getLogger() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
            }

            @Override
            public long getAppId() {
                return AppConfig.getAppId();
            }

            @Override
            public void loginConnectQQ(QQConnectLoginCallback callback) {
            }

            /** The page's face check runs on the signed-in user's face verify service. */
            @Override
            public boolean startFaceVerify(Context context, String faceId, String orderNo, String nonce, String appId, String sign, final FaceVerifyCallback callback) {
                // The signed-in user's uid, as text, is what the verify service receives as the
                // user id.
                long uid = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().uid;
                // The service takes appId before nonce, the reverse of this method's parameters.
                // It runs in reflection mode with the device brand from the live engine, and its
                // result is this method's return value.
                return BizEngineMgr.getInstance().getUserEngine().getService(FaceVerifyServiceInterface.class).startFaceVerify(context,
                        faceId, orderNo, appId, nonce, String.valueOf(uid), sign, FaceVerifyServiceInterface.VerifyMode.REFLECTION,
                        BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class).getDeviceBrand(), new FaceVerifyServiceInterface.FaceVerifyListener() {
                            @Override
                            public void onSucceed() {
                                // Both outcomes of the service go unchanged to the page's
                                // callback.
                                callback.onSucceed();
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                callback.onFailed(code, msg);
                            }
                        });
            }
        });
        // Opens the page with the application context, not an activity.
        AuthCenter.getInstance().startAuth(AppRuntime.getInstance().getContext(), url, new AuthComponent.AuthListener() {
            @Override
            public void onJumpToMainPage() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailed(errCode, errMsg);
                }
            }

            @Override
            public void onSucceed() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }
}
