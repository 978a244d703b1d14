/*
 * Hosts an identity-verification web page and connects it to native face verification. When the
 * intent is parsed, it checks the URL's _wv parameter to decide whether the action bar and
 * progress indicator are shown. It then registers a JS module named "verify". That module's
 * faceVerify method reads parameters from the page, starts FaceVerifyServiceInterface
 * verification, and sends the outcome to the page's named callback. Each pause sets the static
 * PrepareModule.pendingAuth flag, and an instance restored from saved state finishes at once
 * instead of setting itself up.
 */
package com.tencent.ilive.pages.liveprepare.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.bizmodule.PrepareModule;
import com.tencent.ilivesdk.faceverifyservice_interface.FaceVerifyServiceInterface;
import com.tencent.ilivesdk.webcomponent.activity.BaseWebActivity;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

public class AuthWebActivity extends BaseWebActivity {
    /**
     * Assigned only in onCreate on a fresh launch. faceVerify reads the device brand through it.
     */
    public LiveEngine liveEngine;
    /**
     * Starts as true and is cleared only by checkWebViewParams. It controls both progress
     * visibility and whether hideActionBarIfNeeded removes the action bar.
     */
    public boolean showActionBar = true;

    @Override
    public void parseIntent(Intent intent) {
        // checkWebViewParams reads url after the base parsing has run. progressVisible is then set
        // from the result.
        super.parseIntent(intent);
        checkWebViewParams();
        progressVisible = showActionBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_pullfresh_webview;
    }

    @Override
    public void registerJsInterfaces() {
        super.registerJsInterfaces();
        AuthJavascriptInterface authJsInterface = createJsInterface();
        // The verify module comes from createJsInterface, so a subclass can supply its own module
        // there.
        registerJsModule(authJsInterface);
    }

    public void checkWebViewParams() {
        try {
            // Any parse failure is caught and printed, leaving showActionBar true so the action
            // bar stays visible.
            Uri uri = Uri.parse(url);
            String wv = uri.getQueryParameter("_wv");
            // Only an exact string match hides the bar. A missing parameter yields null, which
            // TextUtils.equals treats as not equal.
            if(TextUtils.equals("16777216", wv)) {
                showActionBar = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AuthJavascriptInterface createJsInterface() {
        return new AuthJavascriptInterface(webClient);
    }

    public final void hideActionBarIfNeeded() {
        if (!showActionBar) {
            // Requires the current layout to contain R.id.action_bar; otherwise findViewById
            // returns null and setVisibility throws.
            findViewById(R.id.action_bar).setVisibility(View.GONE);
        }
    }

    public void setupFullScreen(){
        // The white color is set for all versions. On API 23 and above,
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR also draws the status bar icons dark, and it replaces
        // any other system UI flags on the decor view.
        UIUtil.setStatusBarColor(this, Color.WHITE);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            UIUtil.setStatusBarColor(this, Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the title bar's own back handling instead of the default finish. When
        // title is null, the press is ignored.
        if (title != null) {
            title.performBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance finishes immediately, so liveEngine stays unset and the full-screen
        // and action-bar setup never run for it.
        if(savedInstanceState!=null){
            finish();
        }else {
            liveEngine = BizEngineMgr.getInstance().getLiveEngine();
            setupFullScreen();
            hideActionBarIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause sets this static flag, including the pause that comes before finishing.
        // Nothing in this activity clears it.
        PrepareModule.pendingAuth = true;
    }


    public class AuthJavascriptInterface extends BaseJSModule {
        public AuthJavascriptInterface(BaseWebClient client) {
            super(client);
        }

        @Override
        public String getName() {
            // Page scripts address this module by the name "verify".
            return "verify";
        }

        @Override
        public void onJsCreate() {

        }

        @Override
        public void onJsDestroy() {

        }

        @NewJavascriptInterface
        public void onVerifyFinish(Map<String, String> params){//JS 直接调用安卓的方法参数应该是这样
            // Only logs the parameters; null input is ignored.
            if (params == null) {
                return;
            }
            LogUtil.info(TAG, "finish " + params.toString());
        }

        @NewJavascriptInterface
        public void faceVerify(Map<String, String> params) {
            if (params == null) {
                LogUtil.error(TAG, "faceVerify-> params is null");
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()){
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(entry.getValue());
                stringBuilder.append(", ");
            }
            // callback names the page function that receives the result. app_id, face_id,
            // order_no, nonce and sign are passed straight into startFaceVerify.
            final String callback = params.get("callback");
            final String appId = params.get("app_id");
            final String logo= params.get("number");
            final String faceId = params.get("face_id");
            final String orderNo = params.get("msg");
            final String nonce = params.get("nonce");
            final String sign = params.get("sign");
            String _erpsAppOrderNo = params.get("order_no");
            // The user id passed to verification is the login uid, converted to a string in the
            // call below.
            long uin = BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class).getLoginInfo().uid;
            FaceVerifyServiceInterface faceVerifyService = BizEngineMgr.getInstance().getUserEngine().getService(FaceVerifyServiceInterface.class);
            String _erpsAppAppId = appId;
            // The device brand is passed as the scene argument.
            String _erpsAppScene = liveEngine.getService(AppGeneralInfoService.class).getDeviceBrand();
            // Verification runs in REFLECTION mode with this activity as host. Each listener
            // branch replies to the same callback name with keepCallback false.
            faceVerifyService.startFaceVerify(AuthWebActivity.this, faceId, _erpsAppOrderNo, _erpsAppAppId,
                    nonce, String.valueOf(uin), sign, FaceVerifyServiceInterface.VerifyMode.REFLECTION, _erpsAppScene,
                    new FaceVerifyServiceInterface.FaceVerifyListener() {
                        @Override
                        public void onFailed(String errCode, String errMsg) {
                            // On failure, the reply has error code 1 and param code 1, plus the
                            // service's errCode and errMsg.
                            JSCallDispatcher.with(mWebClient.getJsSender())
                                    .setCallbackName(callback)
                                    .setErrorCode(1)
                                    .setKeepCallback(false)
                                    .addParam("code", 1)
                                    .addParam("errCode", errCode)
                                    .addParam("errMsg", errMsg)
                                    .dispatch();
                        }

                        @Override
                        public void onSucceed() {
                            // On success, the reply has error code 0 and param code 0, with no
                            // other fields.
                            JSCallDispatcher.with(mWebClient.getJsSender())
                                    .setCallbackName(callback)
                                    .setErrorCode(0)
                                    .setKeepCallback(false)
                                    .addParam("code", 0)
                                    .dispatch();
                        }
                    });
        }
    }
}
