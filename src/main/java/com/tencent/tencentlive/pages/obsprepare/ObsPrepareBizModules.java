package com.tencent.tencentlive.pages.obsprepare;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.ilive.base.bizmodule.BizModule;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;
import com.tencent.tencentlive.pages.obsprepare.bizmodule.ObsPrepareModule;
import com.tencent.tencentlive.pages.obsprepare.bizmodule.ObsPrepareRtmpShareModule;

public class ObsPrepareBizModules extends BootBizModules{

    public ECLiveStartBizContext bizContext;

    @Override
    public <T extends BizModuleContext> void setBizContext(T bizContext) {
        // The cast requires an ECLiveStartBizContext, as ObsPrepareFragment creates.
        this.bizContext = (ECLiveStartBizContext) bizContext;
    }

    @Override
    public BizModuleBaseAdapter createBaseAdapter() {
        return new BizModuleBaseAdapter() {
        };
    }

    @Override
    public <T extends BizModuleContext> T getBizContext() {
        return (T) bizContext;
    }

    @Override
    public void onModuleRemoved(BizModule module) {
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    /**
     * Finishes the activity before the default handling, so back always closes this page.
     */
    @Override
    public boolean onBackPressed() {
        ((Activity) activity).finish();
        return super.onBackPressed();
    }

    @Override
    public void createModules() {
        // Modules are added in this order: prepare first, then RTMP share.
        addModule(new ObsPrepareModule());
        addModule(new ObsPrepareRtmpShareModule());
    }

    @Override
    public ViewGroup createRootView() {
        // Inflated without a parent, so the root's layout params apply only once it is attached.
        return (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_obs_prepare, null);
    }

    @Override
    public void onPause() {

    }

    @Override
    public ViewGroup createTopView() {
        // This page has no top view and no bottom view.
        return null;
    }

    @Override
    public void onStop() {

    }

    @Override
    public ViewGroup createBottomView() {
        return null;
    }
}
