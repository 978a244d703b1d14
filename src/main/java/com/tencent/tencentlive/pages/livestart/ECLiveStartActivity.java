/*
 * Hosts the start-live page. The main fragment comes from the page factory for the EC start type,
 * with its components chosen by ECLiveStartConfig. A back press just closes the activity, and a
 * restored launch without an initialized user engine restarts the app instead of building the
 * page.
 */
package com.tencent.tencentlive.pages.livestart;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.activity.LiveTemplateActivity;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.tencentlive.pages.PageType;

public class ECLiveStartActivity extends LiveTemplateActivity {

    @Override
    public LiveTemplateFragment createMainFragment(boolean skipLiveGuide) {
        // Throws ClassCastException if the factory returns anything but an ECLiveStartFragment.
        LiveTemplateFragment liveTemplateFragment = (ECLiveStartFragment) PageFactory.createPage(PageType.EC_LIVE_START.value, null);
        ECLiveStartConfig ecLiveStartConfig = new ECLiveStartConfig();
        // skipLiveGuide decides whether the guide component is registered.
        liveTemplateFragment.getComponentFactory().setComponentConfig(ecLiveStartConfig.buildComponentConfig(skipLiveGuide), null);
        return  liveTemplateFragment;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only a restored state while LiveSDK.userEngine.isInited() is false leads here; it relaunches the
        // launcher and ends the process before super.onCreate builds the page.
        if (!LiveSDK.userEngine.isInited() && savedInstanceState != null) {
            // APP进程重启
            Intent i = new Intent("com.livesdk.launcher");
            // Clears any activities above the launcher target if it is already in the task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            System.exit(0);
            return;
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
