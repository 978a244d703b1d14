/*
 * Entry screen that reads the launching intent's flags and then either hands off to
 * LiveMainActivity or just closes. onCreate stores the intent's data URI and may finish early. If
 * it does not finish there, onResume opens LiveMainActivity with that URI as the "uri" extra and
 * then finishes itself.
 */
package com.tencent.litenow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.litenow.utils.LogUtil;

/**
 * 拉起启动页，主要用于处理跳转逻辑
 */

public class LauncherActivity extends Activity {

    /**
     * Data URI of the launching intent, possibly null; openMainActivity passes it on as a string
     * extra.
     */
    public Uri launchUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        launchUri = getIntent().getData();
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        LogUtil.verbose("LauncherActivity", "LauncherActivity----flag = " + getIntent().getFlags());

        // Launched from the recents list: nothing more happens here, and onResume still opens the
        // main screen.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            LogUtil.verbose("LauncherActivity", "LauncherActvity---from history");
            return;
        } else if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) !=0 || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=0){
            LogUtil.info("LauncherActivity", "LauncherActvity---brought to front");
            // With no live engine there is no activity list to check, so onResume makes the
            // hand-off.
            if(BizEngineMgr.getInstance().getLiveEngine() == null){
                return;
            }
            // More than one tracked activity means the app is already running. Calling finish here
            // skips onResume, so the main screen is reopened only when a URI has to be delivered.
            if (BizEngineMgr.getInstance().getLiveEngine().getService(ActivityLifeService.class).getActivityRefs().size() > 1) {
                LogUtil.info("LauncherActivity", "LauncherActvity---has more Acitvity, finish self");
                if(launchUri != null){
                    openMainActivity();
                }
                this.finish();
                return;
            }else {
                LogUtil.info("LauncherActivity", "LauncherActvity---no Activity, will start Main Activity");
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        openMainActivity();
        finish();
    }

    /**
     * 拉起主 Activity
     */
    public final void openMainActivity(){
        Intent intent = new Intent();
        if (launchUri != null) {
            intent.putExtra("uri", launchUri.toString());
        }
        intent.setClass(this, LiveMainActivity.class);
        startActivity(intent);
    }
}
