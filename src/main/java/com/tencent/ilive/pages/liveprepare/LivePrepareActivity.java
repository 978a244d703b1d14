/*
 * Hosts the live-prepare (开播) page. launch opens it from any context. createMainFragment builds
 * the page fragment through the page factory and attaches the component set that LivePrepareConfig
 * chooses for the orientation. onCreate relaunches the app when the system restores the page
 * before the user engine is set up. Back presses pass through the host's click-event service
 * before the activity closes.
 */
package com.tencent.ilive.pages.liveprepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.PageType;
import com.tencent.ilive.base.page.activity.LiveTemplateActivity;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.ilive.enginemanager.BizEngineMgr;

/**
 * 开播页
 */
public class LivePrepareActivity extends LiveTemplateActivity {
    
    /**
     * Reuses the caller's intent so its extras reach the page; only the target class is replaced.
     */
    public static void launch(final Context context, Intent intent) {
        intent.setClass(context, LivePrepareActivity.class);
        context.startActivity(intent);
    }
    
    public final String TAG = "LiveStartActivity";
    
    
    @Override
    public LiveTemplateFragment createMainFragment(boolean isVertical) {
        // The cast assumes the factory returns a LivePrepareFragment for LIVE_PREPARE_TEMPLATE,
        // and the component config is attached before the fragment is handed back.
        LivePrepareFragment liveFragment = (LivePrepareFragment) PageFactory.createPage(PageType.LIVE_PREPARE_TEMPLATE.value, null);
        LivePrepareConfig templateConfig = new LivePrepareConfig();
        ComponentConfig componentConfig = templateConfig.buildComponentConfig(isVertical);
        liveFragment.getComponentFactory().setComponentConfig(componentConfig, null);
        return liveFragment;
    }

    @Override
    public void onBackPressed() {
        ClickEventInterface clickEvent = BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class).getClickEvent();
        // Finishes only when there is no click-event handler or it refuses the click; when
        // canClick returns true the back press does nothing here.
        if (clickEvent == null || !clickEvent.canClick(this)) {
            finish();
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored by the system before the user engine was set up: relaunch and kill the process
        if (!BizEngineMgr.getInstance().getUserEngine().isInited() && savedInstanceState != null) {
            Intent livePage = new Intent("com.livesdk.launcher");
            livePage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(livePage);
            finish();
            // Kills the process right after sending the relaunch intent, so nothing from the
            // restored instance keeps running.
            System.exit(0);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
