package com.tencent.ilivesdk.webcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.ilivesdk.webcomponent.activity.WebActivity;

/**
 * Opens the SDK's web pages: the activity the intent names, else WebActivity.
 */
public class StartWebViewHelper {

    /**
     * False when there is nothing to start from or with.
     */
    public static boolean startWebActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (intent.getComponent() == null) {
            intent.setClass(context, WebActivity.class);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * A non-empty url replaces the intent's "url" extra.
     */
    public static boolean startWebActivity(Context context, Intent intent, String url) {
        if (intent != null && !TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        return startWebActivity(context, intent);
    }
}
