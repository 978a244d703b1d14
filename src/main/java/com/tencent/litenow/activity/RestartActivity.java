/*
 * Splash screen that waits for a given process to die before relaunching LiveMainActivity. Given
 * an "oldProcessId" extra, it checks the running processes every 100 ms. Once that pid is gone, it
 * starts LiveMainActivity in a new task, passes on the "isKickouted" flag, and finishes. Without
 * the extra (-1), it only shows the splash layout.
 */
package com.tencent.litenow.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.litenow.R;
import com.tencent.litenow.utils.LogUtil;

import java.util.List;

public class RestartActivity extends Activity {

    public boolean wasKickedOut;
    public Handler restartHandler;
    public int oldProcessId;
    /**
     * Same object as this; the runnable uses it because inside the runnable, this refers to the
     * runnable itself.
     */
    public Activity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartHandler = new Handler(getMainLooper());
        setContentView(R.layout.splash_layout);
        oldProcessId = getIntent().getIntExtra("oldProcessId", -1);
        wasKickedOut = getIntent().getBooleanExtra("isKickouted", false);
        hostActivity = this;
        LogUtil.error("RestartActivity", "----onCreate, oldProcessId = " + oldProcessId);
        if (oldProcessId != -1) {
            restartHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A pid counts as alive if any running app process reports it. For example, if
                    // old pid 1234 is still listed, the check runs again after another 100 ms.
                    boolean isAlive = false;
                    ActivityManager am =(ActivityManager) hostActivity.getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo info : list) {
                        if (info.pid == oldProcessId) {
                            isAlive = true;
                        }
                    }
                    if (!isAlive) {
                        LogUtil.error("RestartActivity", "----onCreate, oldProcessId is Killed, will Restart");
                        Intent intent = new Intent();
                        intent.setClass(hostActivity, LiveMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isKickouted", wasKickedOut);
                        hostActivity.startActivity(intent);
                        // Zero enter and exit animations make the hand-off to the new task
                        // invisible.
                        hostActivity.overridePendingTransition(0, 0);
                        // Stops this runnable before finishing; onDestroy also clears the handler,
                        // so polling never outlives the activity.
                        restartHandler.removeCallbacks(this);
                        hostActivity.finish();
                    } else {
                        LogUtil.error("RestartActivity", "----onCreate, oldProcessId is Alive, continue Wait....");
                        restartHandler.postDelayed(this, 100);
                    }
                }
            }, 100);

        }
    }

    @Override
    protected void onDestroy() {
        restartHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
