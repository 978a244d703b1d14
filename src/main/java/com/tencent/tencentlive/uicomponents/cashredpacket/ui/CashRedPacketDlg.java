/*
 * A half-size web dialog for cash red packets that gives its page two native bridges. An "account"
 * module returns the Wx SDK app id and the login access token, and a replaced app interface adds
 * Wx SDK payment and opening the red-packet history. Each handler logs every parameter it receives
 * and returns at once on a null map. The two handlers that reply require a callback name and
 * answer through JSCallDispatcher with error code 0 and the callback kept alive.
 */
package com.tencent.tencentlive.uicomponents.cashredpacket.ui;

import android.text.TextUtils;

import com.tencent.falco.base.libapi.wxsdk.WxPayData;
import com.tencent.falco.base.libapi.wxsdk.WxPayListener;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.ilivesdk.webcomponent.js.AppJavascriptInterface;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.okweb.utils.Provider;
import com.tencent.tencentlive.uicomponents.cashredpacket.Utils;

import java.util.Map;

public class CashRedPacketDlg extends HalfSizeWebviewDialog {

    @Override
    public void registerJsModules() {
        super.registerJsModules();
        // The provider builds a new AccountJs each time get is called, bound to this dialog's
        // webClient, under the module name "account".
        webClient.getJsModuleProvider().registerModuleProvider("account", new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                return new AccountJs(webClient);
            }
        });
    }

    @Override
    public AppJavascriptInterface createAppJsInterface() {
        // Swaps in AppJs so that pages can reach cashPay and openRedPacketDetailDialog along with
        // whatever the base interface already offers.
        return new AppJs(webClient);
    }

    private class AccountJs extends BaseJSModule {

        public AccountJs(BaseWebClient mWebClient) {
            super(mWebClient);
        }

        @Override
        public String getName() {
            return "account";
        }

        @NewJavascriptInterface
        public void getWeixinAccount(Map<String, String> map) {
            if (map == null) {
                Utils.logError(CashRedPacketDlg.this.tag, "getWeixinAccount-> params is null");
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
            }
            Utils.logInfo(CashRedPacketDlg.this.tag, "getWeixinAccount-> jsParams: " + builder.toString());
            String callback = map.get("callback");
            // Without a callback name there is nowhere to send the reply, so the call is logged
            // and dropped and the page gets no answer.
            if (TextUtils.isEmpty(callback)) {
                Utils.logError(CashRedPacketDlg.this.tag, "getWeixinAccount-> callback is empty");
                return;
            }
            String appId = Utils.adapter.getWxSdkService().getAppId();
            String token = Utils.adapter.getLoginService().getLoginInfo().accessToken;
            Utils.logDebug(CashRedPacketDlg.this.tag, "getWeixinAccount-> id=" + appId);
            JSCallDispatcher.with(mWebClient.getJsSender()).setCallbackName(callback).setErrorCode(0).setKeepCallback(true)
                    .addParam("appid", appId)
                    .addParam("access_token", token)
                    .dispatch();
        }

        @Override
        public void onJsCreate() {
        }

        @Override
        public void onJsDestroy() {
        }
    }

    private class AppJs extends AppJavascriptInterface {

        public AppJs(BaseWebClient mWebClient) {
            super(mWebClient);
        }

        @NewJavascriptInterface
        public void cashPay(Map<String, String> map) {
            if (map == null) {
                Utils.logError("AppJavascriptInterface", "cashPay-> params is null");
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
            }
            Utils.logInfo("AppJavascriptInterface", "cashPay-> jsParams: " + builder.toString());
            final String callback = map.get("callback");
            if (TextUtils.isEmpty(callback)) {
                Utils.logError("AppJavascriptInterface", "cashPay-> callback is empty");
                return;
            }
            WxPayData data = new WxPayData();
            data.partnerId = map.get("partnerid");
            data.prepayId = map.get("prepayid");
            data.nonceStr = map.get("noncestr");
            data.timeStamp = map.get("timestamp");
            data.packageValue = map.get("package");
            data.sign = map.get("sign");

            // The pay result comes back asynchronously; code 0 is reported as result 0 and any
            // other code as result 1, while the error code is always 0, so the page has to read
            // result to tell success from failure.
            Utils.adapter.getWxSdkService().pay(data, new WxPayListener() {
                @Override
                public void callback(int i, String s) {
                    Utils.logError("AppJavascriptInterface", "cashPay-> WxPayListener-> callback-> code=" + i + ", msg=" + s);
                    // code为0时回传result=0，否则回传result=1
                    JSCallDispatcher.with(mWebClient.getJsSender()).setCallbackName(callback).setErrorCode(0).setKeepCallback(true)
                            .addParam("result", (i == 0 ? 0 : 1))
                            .dispatch();
                }
            });
        }

        @NewJavascriptInterface
        public void openRedPacketDetailDialog(Map<String, String> map) {
            if (map == null) {
                Utils.logError("AppJavascriptInterface", "openRedPacketDetailDialog-> params is null");
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
            }
            Utils.logInfo("AppJavascriptInterface", "openRedPacketDetailDialog-> jsParams: " + builder.toString());
            String sendId = map.get("sendid");
            Utils.openRedPacketHistory(CashRedPacketDlg.this.getHostContext(), sendId);
        }
    }
}
