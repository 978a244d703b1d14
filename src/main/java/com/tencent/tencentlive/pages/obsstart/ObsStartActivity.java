/*
 * Builds the main fragment of the OBS start page. It creates the OBS_START page and gives it a
 * fresh room engine from the user engine. It then attaches that engine to the engine manager and
 * loads the page's component config for the requested orientation into the fragment's component
 * factory.
 */
package com.tencent.tencentlive.pages.obsstart;

import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.activity.LiveTemplateActivity;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.tencentlive.pages.PageType;

/**
 * obs开播页面
 * #如果要修改UI请进入config层修改componentConfig
 */

public class ObsStartActivity extends LiveTemplateActivity {

    @Override
    public LiveTemplateFragment createMainFragment(boolean isLandscape) {
        // PageFactory is expected to return an ObsStartFragment for OBS_START; otherwise the cast
        // fails.
        ObsStartFragment fragment = (ObsStartFragment) PageFactory.createPage(PageType.OBS_START.value, null);
        ObsStartConfig pageConfig = new ObsStartConfig();
        // The fragment and its component factory are given the same room engine, made by the user
        // engine for this page.
        RoomEngine obsRoomEngine = BizEngineMgr.getInstance().getUserEngine().createRoomEngine();
        fragment.setRoomEngine(obsRoomEngine);
        BizEngineMgr.getInstance().attachRoomEngine(obsRoomEngine);
        fragment.getComponentFactory().setComponentConfig(pageConfig.createComponentConfig(isLandscape), obsRoomEngine);
        return fragment;
    }
}
