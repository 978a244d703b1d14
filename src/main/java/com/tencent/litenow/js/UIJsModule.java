/*
 * Exposes native actions to the hosted web page as JavaScript-callable handlers, each receiving
 * the page's arguments as a string map. Most handlers turn those arguments into an Intent, a
 * WeChat SDK request or a toast. openMiniProgram and shareToWxMiniProgram report their outcome
 * back to the page by dispatching the named JS callback through the web client's sender. All
 * handlers rely on the inherited mActivity and mWebClient. openUrl and showTips override handlers
 * inherited from the base interface.
 */
package com.tencent.litenow.js;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.wxsdk.WxShareData;
import com.tencent.falco.base.libapi.wxsdk.WxShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxShareType;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.js.UIJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.litenow.R;
import com.tencent.litenow.activity.WebActivity;
import com.tencent.litenow.activity.WebActivityForNoTitle;
import com.tencent.litenow.feedback.FeedbackActivity;
import com.tencent.litenow.utils.WebViewUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Iterator;
import java.util.Map;

public class UIJsModule extends UIJavascriptInterface {
    public static final String TAG = "UIJsModule";

    public UIJsModule(BaseWebClient iWebClient) {
        super(iWebClient);
    }

    /**
     * Reports a mini-program launch to the page: errorCode 0 means sendReq returned true, 1 means
     * WeChat is not installed, and 2 means sendReq returned false, as chosen by openMiniProgram.
     * keepCallback is true. An empty callback name only logs, because there is no callback to
     * address.
     */
    private void openMiniProgramCallback(String callback, int errorCode) {
        if (!TextUtils.isEmpty(callback)) {
            JSCallDispatcher.with(mWebClient.getJsSender())
                    .setCallbackName(callback)
                    .setErrorCode(errorCode)
                    .setKeepCallback(true)
                    .dispatch();
        } else {
            LogUtil.error(TAG, "openMiniProgramCallback-> param callback = " + callback);
        }
    }

    /**
     * Starts the face-auth page for the given url, but only when it has an http, https or file
     * scheme. Any other value, including an empty or missing url, does nothing.
     */
    @NewJavascriptInterface
    public void jumpSpecialPage(Map<String, String> params) {
        Log.e(TAG, "call jumpSpecialPage");
        String targetUrl = params.get("url");
        Uri targetUri = Uri.parse(targetUrl);

        String targetType = params.get("target");
        try {
            int target = Integer.valueOf(targetType);
        } catch (Exception e) {
            LogUtil.error(TAG, "illegal target");
        }

        if (!TextUtils.isEmpty(targetUrl) && (targetUrl.startsWith("http://") || targetUrl.startsWith("https://") || targetUrl.startsWith("file://"))) {

            AuthComponentHelper.startFaceAuth(targetUrl,
                    new AuthComponentHelper.IFaceAuthPageListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailed(String retCode, String msg) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

        }
    }

    /**
     * Fires an implicit Intent with a custom action and a fixed data Uri, and never reads params.
     * Android's startActivity throws ActivityNotFoundException if no installed activity handles
     * the action.
     */
    @NewJavascriptInterface
    public void openMainPage(Map<String, String> params) {
        Intent intent = new Intent("com.qqlive.launcher");
        intent.setData(Uri.parse("flutter://app.example/main_page"));

        mActivity.startActivity(intent);
    }

    /**
     * 拉起小程序，未安装微信则直接走回调，否则直接打开
     */
    @NewJavascriptInterface
    public void openMiniProgram(Map<String, String> params) {
        // A null map returns before any callback is sent, so the page gets no result at all in
        // this case.
        if (params == null) {
            LogUtil.error(TAG, "openMiniProgram-> params is null");
            return;
        }
        String miniUserName = params.get("userName");
        String miniPath = params.get("path");
        String miniProgramType = params.get("type");
        String miniCallbackName = params.get("callback");

        // The API object is created and registered on every call. It is built from the application
        // context rather than from the activity.
        final IWXAPI api = WXAPIFactory.createWXAPI(mActivity.getApplicationContext(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // Without WeChat installed, the page gets errorCode 1 right away and no request is built.
        if (!api.isWXAppInstalled()) {
            //没有微信
            openMiniProgramCallback(miniCallbackName, 1);
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniUserName; // 填小程序原始id

        if (!TextUtils.isEmpty(miniPath)) {
            req.path = miniPath; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }

        // Only the exact strings "1" and "2" pick a non-default type. Null, "0" or anything else,
        // such as "3", falls through to 0.
        if ("1".equals(miniProgramType)) {
            req.miniprogramType = 1;//正式版:0，测试版:1，体验版:2
        } else if ("2".equals(miniProgramType)) {
            req.miniprogramType = 2;
        } else {
            req.miniprogramType = 0;
        }
        // The callback fires as soon as sendReq returns: 0 when it returned true, 2 when it
        // returned false.
        boolean isSuccess = api.sendReq(req);
        openMiniProgramCallback(miniCallbackName, isSuccess ? 0 : 2);
        LogUtil.error(TAG, "openMiniProgram-> isSuccess = " + isSuccess);
    }

    /**
     * 跳转到反馈页面
     */
    @NewJavascriptInterface
    public void openToCaoPage(Map<String, String> params) {
        // A missing avatar key passes null to launchFeedback.
        String avatarHead = params.get("avatar");
        FeedbackActivity.launchFeedback(mActivity, avatarHead);
    }

    /**
     * Opens an http, https or file url in a new in-app web activity. hasTitle defaults to "1",
     * which picks the titled WebActivity, and isFullScreen defaults to "0". Only the exact string
     * "1" turns either option on.
     */
    @Override
    @NewJavascriptInterface
    public void openUrl(Map<String, String> params) {
        Log.e(TAG, "call openUrl");
        String targetUrl = params.get("url");
        Uri targetUri = Uri.parse(targetUrl);

        String targetType = params.get("target");
        String hasTitle = "1";
        String isFullScreen = "0";

        // This is a containsKey check, not a null check. A key that is present with a null value
        // sets hasTitle to null, which then picks WebActivityForNoTitle.
        if (params.containsKey("hasTitle")) {
            hasTitle = params.get("hasTitle");
        }

        if (params.containsKey("isFullScreen")) {
            isFullScreen = params.get("isFullScreen");
        }

        try {
            int target = Integer.valueOf(targetType);
        } catch (Exception e) {
            LogUtil.error(TAG, "illegal target");
        }

        if (!TextUtils.isEmpty(targetUrl) && (targetUrl.startsWith("http://") || targetUrl.startsWith("https://") || targetUrl.startsWith("file://"))) {
            Intent intent = null;
            if ("1".equals(hasTitle)) {
                intent = new Intent(mActivity, WebActivity.class);
            } else {
                intent = new Intent(mActivity, WebActivityForNoTitle.class);
            }

            // needskey is always true here. The url and the full-screen flag are passed as extras
            // for the web activity to read.
            intent.putExtra("needskey", true);
            intent.putExtra("url", targetUrl);
            intent.putExtra("isFullScreen", "1".equals(isFullScreen));
            // The launching activity comes from ActivityLifeService's top activity, not from
            // mActivity, so the page starts from whichever activity that service reports in front.
            WebViewUtil.startWebViewWithDefaults(BizEngineMgr.getInstance().getLiveEngine().getService(ActivityLifeService.class).getTopActivity(), intent);
        }
    }

    /**
     * 分享接口
     */
    @NewJavascriptInterface
    public void shareMessage(final Map<String, String> params) {
        if (params == null) {
            LogUtil.error(TAG, "shareMessage-> params is null");
            return;
        }
        // Joins every entry as "key=val, " only for the info log. For example, a map of type 6 and
        // shareType 0 logs "type=6, shareType=0, ", in the map's iteration order.
        String jsParams = "";
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            jsParams = jsParams + key + "=" + val + ", ";
        }
        LogUtil.info(TAG, "shareMessage-> jsParams: " + jsParams);

        String shareType = params.get("type");
        String jumpPageType = params.get("shareType");

        // Only shareType "0" together with type "6" is handled, and it routes to a mini-program
        // share. Every other combination returns without sharing or calling back.
        if (TextUtils.equals("0", jumpPageType) && TextUtils.equals("6", shareType)) {
            shareToWxMiniProgram(params);
        }
    }

    /**
     * Builds WxShareData from the page's params and shares it as a mini-program card. The page's
     * callback receives shareResult 0 when the listener reports errorCode 0 and 1 otherwise, and
     * the source value is echoed back as shareSource.
     */
    public void shareToWxMiniProgram(final Map<String, String> params) {
        final String callbackName = params.get("callback");
        final String shareSource = params.get("source");

        WxShareData shareData = new WxShareData();
        shareData.title = params.get("title");//分享标题
        shareData.description = params.get("desc");//分享描述
        // miniImageUrl takes priority; imageUrl is used only when miniImageUrl is null or empty.
        shareData.imageUrl = params.get("miniImageUrl");//分享预览图
        if (TextUtils.isEmpty(shareData.imageUrl)) {
            shareData.imageUrl = params.get("imageUrl");//分享预览图
        }
        shareData.webpageUrl = params.get("url");  //原始连接地址（分享出去的连接地址）
        shareData.webpageUrl = shareData.webpageUrl; //原始连接地址（分享出去的连接地址）
        shareData.miniProgramUserName = params.get("miniUserName");//拉起小程序的原始ID
        shareData.miniProgramPath = params.get("miniPath");//拉起小程序的路径
        // The mini-program type is fixed to 0 whatever the params say.
        shareData.miniProgramType = 0; //拉起小程序所用的版本
        shareData.defaultImageResId = R.drawable.tencentlive_share_default_img;//分享默认图

        WebComponentManager.getInstance().getWxSdkService().share(mActivity, WxShareType.MINI_PROGRAM, shareData, new WxShareListener() {
            @Override
            public void callback(WxShareType wxShareType, int errorCode, String msg) {
                // Without a callback name the share result is dropped, with no log.
                if (!TextUtils.isEmpty(callbackName)) {
                    boolean shareResult = false;
                    if (errorCode == 0) {
                        shareResult = true;
                    }
                    JSCallDispatcher.with(mWebClient.getJsSender())
                            .setCallbackName(callbackName)
                            .setErrorCode(0)
                            .setKeepCallback(true)
                            .addParam("shareResult", shareResult ? 0 : 1)
                            .addParam("shareSource", shareSource)
                            .dispatch();
                }
            }
        });
    }

    /**
     * 弹框接口
     */
    @NewJavascriptInterface
    public void showAlert(Map<String, String> params) {
        // Only logs: no dialog is shown and no callback is sent.
        LogUtil.error(TAG, "showAlert---");
    }

    /**
     * 提示框接口
     *
     * @param data 数据内容
     */
    @Override
    @NewJavascriptInterface
    public void showTips(Map<String, String> data) {
        // Maps iconMode to a toast mode. The names WARNING, PROMPT and OK, in any case, give 1, 0
        // and 2. Numeric strings map the other way: "1" gives 2 and "2" gives 1. Any other
        // integer, or a missing key, leaves 0. A value that is neither a known name nor an integer
        // makes parseInt throw NumberFormatException.
        int mode = 0;
        if (data.containsKey("iconMode")) {
            if (data.get("iconMode").equalsIgnoreCase("WARNING")) {
                mode = 1;
            } else if (data.get("iconMode").equalsIgnoreCase("PROMPT")) {
                mode = 0;
            } else if (data.get("iconMode").equalsIgnoreCase("OK")) {
                mode = 2;
            } else {
                switch (Integer.parseInt(data.get("iconMode"))) {
                    case 1:
                        mode = 2;
                        break;
                    case 2:
                        mode = 1;
                        break;

                }
            }
        }

        // The toast text comes from the "text" key and is null when that key is absent.
        BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class)
                .showToast(data.get("text"), mode);
    }

}
