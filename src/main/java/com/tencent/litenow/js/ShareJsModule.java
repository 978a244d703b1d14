/*
 * Gives web pages a "share" module that sends a Base64 image to a Wx friend. sharePicToWxFriend
 * checks that the Wx app is installed, decodes the image, then hands it to the live engine's
 * WxSdkInterface service. Every outcome reaches the page through shareCallback as an error code: 0
 * shared, 1 missing or undecodable image, 2 Wx app not installed, 3 share listener reported a
 * non-zero errCode.
 */
package com.tencent.litenow.js;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.afwrapper.config.AppConfig;
import com.tencent.base.AppRuntime;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.falco.base.libapi.wxsdk.WxShareData;
import com.tencent.falco.base.libapi.wxsdk.WxShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxShareType;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.litenow.utils.LogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

public class ShareJsModule extends BaseJSModule {
    public static final String TAG = "ShareJsModule";

    public ShareJsModule(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    public String getName() {
        return "share";
    }

    @Override
    public void onJsCreate() {

    }

    @NewJavascriptInterface
    public void sharePicToWxFriend(Map<String, String> params) {
        // Null params return with no reply, as there is no callback name to answer.
        if (params == null) {
            LogUtil.error(TAG, "sharePicToWxFriend-> params is null");
            return;
        }
        String callback = params.get("callback");
        String imageBase64 = params.get("imageBase64");

        IWXAPI api = WXAPIFactory.createWXAPI(AppRuntime.getInstance().getContext(), AppConfig.getWxAppId(), true);
        // The install check comes before the image check, so a device without the app reports 2
        // even when the image is also missing.
        if (!api.isWXAppInstalled()) {
            shareCallback(callback, 2);
            return;
        }

        if (TextUtils.isEmpty(imageBase64)) {
            LogUtil.error(TAG, "sharePicToWxFriend-> param imageBase64 = " + imageBase64);
            shareCallback(callback, 1);
        } else {
            WxShareData wxShareData = new WxShareData();
            wxShareData.isShareBigImg = true;// 是否是分享图片
            try {
                // NO_WRAP decoding; invalid Base64 throws IllegalArgumentException, which is
                // turned into result 1 before any share starts.
                wxShareData.imageData = Base64.decode(imageBase64, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "sharePicToWxFriend-> imageBase64 decode failed: " + e.getMessage());
                shareCallback(callback, 1);
                return;
            }
            BizEngineMgr.getInstance().getLiveEngine().getService(WxSdkInterface.class).share(mActivity, WxShareType.FRIEND, wxShareData, new WxShareListener() {
                @Override
                public void callback(WxShareType wxShareType, int errCode, String errMsg) {
                    LogUtil.debug(TAG, "sharePicToWxFriend -> errCode= " + errCode + ", errMsg=" + errMsg);
                    if (errCode == 0) {
                        shareCallback(callback, 0);
                    } else {
                        shareCallback(callback, 3);
                    }
                }
            });
        }
    }

    private void shareCallback(String callback, int result) {
        // With no callback name nothing is sent to the page; the call is only logged.
        if (!TextUtils.isEmpty(callback)) {
            JSCallDispatcher.with(mWebClient.getJsSender())
                    .setCallbackName(callback)
                    .setErrorCode(result)
                    .setKeepCallback(false)
                    .dispatch();
        } else {
            LogUtil.error(TAG, "sharePicToWxFriend-> param callback = " + callback);
        }
    }

    @Override
    public void onJsDestroy() {

    }
}
