/*
 * Turns a page's share request, given as a map of strings, into a WeChat mini-program share and
 * reports the outcome to a named JS callback. The method logs every parameter, copies the page
 * fields into a WxShareData, adds the fallback image id held by this module, and hands everything
 * to the WeChat SDK service from WebComponentManager. The service's listener then sends a single
 * result back through JSCallDispatcher. The fallback image id only applies to shares started after
 * setDefaultShareImgResId has been called.
 */
package com.tencent.ilivesdk.webcomponent.js;

import android.text.TextUtils;

import com.tencent.falco.base.libapi.wxsdk.WxShareData;
import com.tencent.falco.base.libapi.wxsdk.WxShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxShareType;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

/**
 * js分享
 */
public class ShareJavascriptInterface extends BaseJSModule {


    public static final String TAG = "ShareJavascriptInterface";

    public ShareJavascriptInterface(BaseWebClient webClient) {
        super(webClient);
    }

    /**
     * Resource id copied into every share as the fallback image; it stays -1 until
     * setDefaultShareImgResId is called.
     */
    public int shareDefaultImgResId = -1;

    public void setDefaultShareImgResId(int defImgResId){
        shareDefaultImgResId = defImgResId;
    }

    @NewJavascriptInterface
    public void shareToWxMiniProgram(Map<String, String> jsParams){
        if(null == jsParams){
            LogUtil.error(TAG, "shareToWxMiniProgram-> params is null");
            return;
        }

        // Every entry is joined into one log line, e.g. {title=A, imgUrl=B} logs "title=A,
        // imgUrl=B, " in the map's iteration order.
        String paramStr = "";
        for(Map.Entry<String, String> entry : jsParams.entrySet()){
            paramStr += entry.getKey() + "=" + entry.getValue() + ", ";
        }
        LogUtil.info(TAG, "shareToWxMiniProgram-> jsParams: " + paramStr);

        final String callback = jsParams.get("callback"); //js回调方法名

        WxShareData shareData = new WxShareData();
        shareData.title =  jsParams.get("title");
        shareData.description =  jsParams.get("content");
        shareData.imageUrl =  jsParams.get("imgUrl");
        shareData.webpageUrl =  jsParams.get("shareUrl");
        // A non-empty miniProgramWebpageUrl replaces shareUrl as the webpage URL; an empty or
        // missing one keeps shareUrl.
        String miniProgramWebpageUrl = jsParams.get("miniProgramWebpageUrl");
        if (!TextUtils.isEmpty(miniProgramWebpageUrl)) {
            shareData.webpageUrl = miniProgramWebpageUrl;
        }
        shareData.miniProgramUserName = jsParams.get("miniProgramUserName");
        shareData.miniProgramPath = jsParams.get("miniProgramPath");
        shareData.miniProgramType = 0;

        shareData.defaultImageResId = shareDefaultImgResId;

        WebComponentManager.getInstance().getWxSdkService().share(mActivity, WxShareType.MINI_PROGRAM, shareData, new WxShareListener() {
            @Override
            public void callback(WxShareType shareType, int retCode, String msg) {
                // Without a callback name the share result is dropped.
                if(!TextUtils.isEmpty(callback)) {
                    // retCode 0 gives errorCode 1, so result is 1 - 1 = 0; any other retCode, e.g.
                    // -2, gives errorCode 0 and result 1. The error code dispatched to the page is
                    // 0 either way.
                    int errorCode = (retCode == 0) ? 1 : 0;
                    JSCallDispatcher.with(mWebClient.getJsSender())
                            .setCallbackName(callback)
                            .setErrorCode(0)
                            .setKeepCallback(false)
                            .addParam("result", 1 - errorCode)
                            .dispatch();
                }
            }
        });
    }

    @Override
    public String getName() {
        return "share";
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }


}
