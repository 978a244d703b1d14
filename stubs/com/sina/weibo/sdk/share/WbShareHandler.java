// Stand-in for the Weibo SDK (com.sina.weibo.sdk.share.WbShareHandler). The Weibo app is absent, so a post handed to it is
// not shared: the result that comes back to the activity reports the share as failed.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private boolean sharePending;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        sharePending = true;
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (sharePending) {
            sharePending = false;
            callback.onWbShareFail();
        }
    }
}
