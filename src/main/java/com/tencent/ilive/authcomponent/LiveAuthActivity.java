/*
 * Web page host for real-name authentication, opened by AuthCenter. It registers a JavaScript
 * module whose methods the page calls. jumpToSpecifiedPage and onVerifyFinish report back through
 * AuthCenter to the caller's listener. faceVerify runs the host's face check and answers the page
 * through a named JS callback. All handlers reach the host through AuthCenter's adapter, so it
 * must be set before the page loads.
 */
package com.tencent.ilive.authcomponent;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.ilive.authcomponent_interface.AuthComponentAdapter;
import com.tencent.ilivesdk.webcomponent.activity.BaseWebActivity;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

public class LiveAuthActivity extends BaseWebActivity {

    /**
     * Adds the auth module after the base modules, so the page can call its methods under the name
     * "verify".
     */
    @Override
    public void registerJsInterfaces() {
        super.registerJsInterfaces();

        // 注册js接口
        AuthJavascriptInterface justJsInterface = new AuthJavascriptInterface(webClient);
        registerJsModule(justJsInterface);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private class AuthJavascriptInterface extends BaseJSModule {

        public AuthJavascriptInterface(BaseWebClient webClient) {
            super(webClient);
        }

        @Override
        public String getName() {
            return "verify";
        }

        @Override
        public void onJsCreate() {
        }

        @Override
        public void onJsDestroy() {
        }

        /**
         * 跳转到指定页面
         */
        @NewJavascriptInterface
        public void jumpToSpecifiedPage(Map<String, String> params) {
            // A null map is logged and ignored, so no listener call happens.
            if (params == null) {
                AuthCenter.getInstance().getAdapter().getLogger().e("LiveAuthActivity", "jumpToSpecifiedPage-> params is null");
                return;
            }

            // 解析参数
            String jsonParams = "";
            // Joins the entries as "key=value, " pairs only for the log line below.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonParams += entry.getKey() + "=" + entry.getValue() + ", ";
            }
            AuthCenter.getInstance().getAdapter().getLogger().i("LiveAuthActivity", "jumpToSpecifiedPage-> jsParams: " + jsonParams);
            String page = params.get("page");
            // A missing or empty page, or "main", closes the flow through AuthCenter.close and
            // onJumpToMainPage. Any other page value is only logged.
            if (TextUtils.isEmpty(page) || TextUtils.equals(page, "main")) {
                AuthCenter.getInstance().close();
            }
        }

        /**
         * QQ登录
         */
        @NewJavascriptInterface
        public void loginConnectQQ(Map<String, String> params) {
            LogUtil.log("LiveAuthActivity", "loginConnectQQ");
            final String callback = params != null ? params.get("callback") : null;
            // Delegates QQ login to the host adapter; the page gets no reply from this method.
            AuthCenter.getInstance().getAdapter().loginConnectQQ(new AuthComponentAdapter.QQConnectLoginCallback() {

            });
        }

        /**
         * 人脸识别
         */
        @NewJavascriptInterface
        public void faceVerify(Map<String, String> params) {
            if (params == null) {
                AuthCenter.getInstance().getAdapter().getLogger().e("LiveAuthActivity", "faceVerify-> params is null");
                return;
            }

            // JS传递过来的参数
            String jsonParams = "";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonParams += entry.getKey() + "=" + entry.getValue() + ", ";
            }
            AuthCenter.getInstance().getAdapter().getLogger().i("LiveAuthActivity", "faceVerify-> jsParams: " + jsonParams);

            // Name of the page's JS function that receives the face-verification result.
            final String callback = params.get("callback");
            String appId = params.get("app_id");
            String userId = params.get("number");
            String face_id = params.get("face_id");
            String msg = params.get("msg");
            String nonce = params.get("nonce");
            String sign = params.get("sign");
            String orderNo = params.get("order_no");

            // The app id given to face verification is the adapter's numeric getAppId as a string,
            // not the page's app_id value.
            String ftAppId = String.valueOf(AuthCenter.getInstance().getAdapter().getAppId());

            // 启动人脸验证
            AuthCenter.getInstance().getAdapter().startFaceVerify(LiveAuthActivity.this,
                    face_id, orderNo, nonce, ftAppId, sign,
                    new AuthComponentAdapter.FaceVerifyCallback() {
                        @Override
                        public void onSucceed() {
                            // Success sends error code 0 and code=0 to the named callback.
                            // keepCallback false means the callback is used once.
                            JSCallDispatcher.with(mWebClient.getJsSender()).setCallbackName(callback).setErrorCode(0).setKeepCallback(false).addParam("code", 0).dispatch();
                        }

                        @Override
                        public void onFailed(String errCode, String errMsg) {
                            // Failure sends error code 1 and code=1. The SDK's errCode and errMsg
                            // do not reach the page.
                            JSCallDispatcher.with(mWebClient.getJsSender()).setCallbackName(callback).setErrorCode(1).setKeepCallback(false).addParam("code", 1).dispatch();
                        }
                    });
        }

        /**
         * 验证结束
         */
        @NewJavascriptInterface
        public void onVerifyFinish(Map<String, String> params) {
            if (params == null) {
                AuthCenter.getInstance().getAdapter().getLogger().e("LiveAuthActivity", "onVerifyFinish-> params is null");
                return;
            }

            // 解析参数
            String jsonParams = "";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonParams += entry.getKey() + "=" + entry.getValue() + ", ";
            }
            AuthCenter.getInstance().getAdapter().getLogger().i("LiveAuthActivity", "onVerifyFinish-> jsParams: " + jsonParams);

            // The page's "result" and "msg" values go straight to AuthCenter.onVerifyResult, which
            // chooses success, cancel or failure.
            String result = params.get("result");
            String errMsg = params.get("msg");
            AuthCenter.getInstance().onVerifyResult(result, errMsg);
        }
    }
}
