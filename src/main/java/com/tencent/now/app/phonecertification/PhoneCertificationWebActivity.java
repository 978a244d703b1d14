package com.tencent.now.app.phonecertification;

import android.content.Context;
import android.content.Intent;

import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;

/**
 * The page where the user certifies a phone number, a web page opened by
 * tnow://openpage/phone_certification.
 */
public class PhoneCertificationWebActivity extends WebActivity {

    private static final String CERTIFICATION_URL = "https://now.example/mobile/app/phone_certification/index.html";

    public static void startWebPage(Context context) {
        Intent intent = new Intent(context, PhoneCertificationWebActivity.class);
        intent.putExtra("url", CERTIFICATION_URL);
        StartWebViewHelper.startWebActivity(context, intent);
    }
}
