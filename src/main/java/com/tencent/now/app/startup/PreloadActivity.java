/*
 * Closes the app's other open activities by walking the list kept by the runtime's activity
 * manager. The loop is skipped when that list is null.
 */
package com.tencent.now.app.startup;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.framework.baseactivity.AppActivity;

import java.util.List;

/**
 * Finishes every other running activity, then itself.
 */
public class PreloadActivity extends AppActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.error("PreloadActivity","PreloadActivity-----onCreate()");
        List<Activity> activityList = AppRuntime.getActivityMgr().getActivityList();
        if (activityList != null) {
            for (Activity activity : activityList) {

                // Every PreloadActivity instance in the list is skipped, not just this one. This
                // instance finishes after the loop.
                if (!(activity instanceof PreloadActivity)) {
                    activity.finish();
                }
            }
        }

        finish();
    }
}
