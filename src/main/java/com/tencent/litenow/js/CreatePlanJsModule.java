/*
 * Gives the web topic page the JS module "createplan". Its giveTopicInfoToNative call puts the
 * chosen topic's title and key into a result intent, sets result 206 on the hosting activity and
 * closes it.
 */
package com.tencent.litenow.js;

import android.content.Intent;

import com.tencent.litenow.utils.LogUtil;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

/**
 * The topic page of a live plan: the topic the user picks goes back to the page's opener with
 * result 206.
 */
public class CreatePlanJsModule extends BaseJSModule {
    public static final String TAG = "CreatePlanJsModule";

    public CreatePlanJsModule(BaseWebClient iWebClient) {
        super(iWebClient);
    }

    @NewJavascriptInterface
    public void giveTopicInfoToNative(Map<String, String> params) {
        LogUtil.error(TAG, "giveTopicInfoToNative: params : " + params.toString());
        // Without a host activity the call is only logged.
        if (mActivity != null) {
            Intent intent = new Intent();
            // A key missing from params is put as a null extra.
            intent.putExtra("topicTitle", params.get("topicTitle"));
            intent.putExtra("topicKey", params.get("topicKey"));
            // The opener must check for 206, not RESULT_OK.
            mActivity.setResult(206, intent);
            mActivity.finish();
        }
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    @Override
    public String getName() {
        return "createplan";
    }
}
