package com.tencent.now.app.web;

import android.content.Context;
import android.content.Intent;

/**
 * The user's credit page, a web page opened from the user centre and from private chat.
 */
public class UserCreditWebActivity extends WebActivity {

    private static final String CREDIT_URL = "https://now.example/mobile/app/credit/index.html";

    public static void startUserCreditWebActivity(Context context) {
        Intent intent = new Intent(context, UserCreditWebActivity.class);
        intent.putExtra("url", CREDIT_URL);
        StartWebViewHelper.startWebActivity(context, intent);
    }
}
