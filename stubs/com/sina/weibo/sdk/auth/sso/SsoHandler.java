// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler): receives the Weibo app's sign-in result, which
// never comes here since the app is absent.
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
