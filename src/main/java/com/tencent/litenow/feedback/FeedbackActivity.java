package com.tencent.litenow.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.litenow.activity.WebActivity;

/**
 * The user feedback page: the feedback service's web page, shown in the app's web page with the
 * user's avatar passed along. The service's host is a placeholder.
 */
public class FeedbackActivity extends WebActivity {
    public static final String FEEDBACK_URL = "https://feedback.example/";

    public static void launchFeedback(Activity activity, String avatar) {
        if (activity == null) {
            return;
        }
        Uri.Builder url = Uri.parse(FEEDBACK_URL).buildUpon();
        if (avatar != null) {
            url.appendQueryParameter("avatar", avatar);
        }
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("url", url.build().toString());
        activity.startActivity(intent);
    }
}
