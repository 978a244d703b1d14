package com.tencent.now.app.SubscribeRecommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.mainpage.activity.LiveMainActivity;

/**
 * The step between start-up (launcher, splash, login) and the main page: opens LiveMainActivity
 * with the caller's intent, or a plain one, and closes the calling screen.
 */
public class PreMainActivityManager implements RuntimeComponent {

    private static final String TAG = "PreMainActivityManager";

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * A null activity (no screen on top) starts the main page from the application context in a
     * new task.
     */
    public void doPreMainActivityLogic(Activity activity, Intent mainIntent) {
        Context context = activity != null ? activity : AppRuntime.getContext();
        Intent intent = mainIntent != null ? mainIntent : new Intent(context, LiveMainActivity.class);
        if (intent.getComponent() == null) {
            intent.setClass(context, LiveMainActivity.class);
        }
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        LogUtil.info(TAG, "go to main page");
        context.startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }
}
