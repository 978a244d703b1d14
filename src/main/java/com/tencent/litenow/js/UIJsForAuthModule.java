/*
 * Overrides openUrl from UIJsModule so that only http, https or file URLs are opened, each in a
 * new instance of the current activity's class with needskey set to true; any other or empty URL
 * is ignored with no reply.
 */
package com.tencent.litenow.js;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.litenow.utils.WebViewUtil;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

public class UIJsForAuthModule extends UIJsModule {
    public static final String TAG = "UIJsForAuthModule";

    public UIJsForAuthModule(BaseWebClient webClient) {
        super(webClient);
    }

    @Override
    @NewJavascriptInterface
    public void openUrl(Map<String, String> params) {
        Log.e(TAG, "call openUrl");
        String url = params.get("url");
        Uri.parse(url);
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"))) {
            return;
        }
        // The Intent names mActivity's own class, while the launch goes through WebViewUtil from
        // the top activity given by ActivityLifeService.
        Intent it = new Intent(mActivity, mActivity.getClass());
        it.putExtra("needskey", true);
        it.putExtra("url", url);
        WebViewUtil.startWebViewWithDefaults(BizEngineMgr.getInstance().getLiveEngine().getService(ActivityLifeService.class).getTopActivity(), it);

    }

}
