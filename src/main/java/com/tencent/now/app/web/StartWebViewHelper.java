/*
 * Starts web activities from intents. An intent that names no class is sent to WebActivity, and
 * the page to show travels in its "url" extra. A null context, activity or intent is logged and
 * nothing starts.
 */
package com.tencent.now.app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.core.log.LogUtil;

/**
 * Opens web pages. An intent without a target opens WebActivity; its "url" extra names the page.
 */
public class StartWebViewHelper {

    private static final String TAG = "StartWebViewHelper";

    public static void startWebActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogUtil.error(TAG, "startWebActivity: no context or intent");
            return;
        }
        // An intent that already names a class keeps it, as UserCreditWebActivity's does.
        if (intent.getComponent() == null) {
            intent.setClass(context, WebActivity.class);
        }
        // A context that is not an activity, such as the application, can start an activity only
        // into a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openIntentForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            LogUtil.error(TAG, "openIntentForResult: no activity or intent");
            return;
        }
        if (intent.getComponent() == null) {
            intent.setClass(activity, WebActivity.class);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the "url" extra is set, so the page opens in WebActivity.
     */
    public static void openUrlForResult(Activity activity, String url, int requestCode) {
        openIntentForResult(activity, new Intent().putExtra("url", url), requestCode);
    }
}
