/*
 * Assembles the OBS prepare page: it inflates layout_obs_prepare as its only layout, with no top
 * or bottom layout, and adds the OBS prepare module and the RTMP share module as normal modules.
 * It keeps the biz context handed in by the framework, returns it to modules on request, and
 * closes the activity when back is pressed.
 */
package com.tencent.tencentlive.pages.obsprepare;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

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
    public <T extends BizModuleContext> void setBizModuleContext(T bizContext) {
        // The cast fails for any context that is not an ECLiveStartBizContext.
        this.bizContext = (ECLiveStartBizContext) bizContext;
    }

    @Override
    public BizModuleBaseAdapter createModuleAdapter() {
        return new BizModuleBaseAdapter() {
        };
    }

    @Override
    public <T extends BizModuleContext> T getBizModuleContext() {
        // Unchecked cast: the caller's type parameter must match ECLiveStartBizContext.
        return (T) bizContext;
    }

    @Override
    public void onBizModuleAdded(BizModule module) {
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    @Override
    public boolean onBackPressed() {
        ((Activity) context).finish();
        // The activity is finished before the base handling runs, and context must be an Activity
        // for that cast.
        return super.onBackPressed();
    }

    @Override
    public void onCreateNormalModules() {
        addNormalModule(new ObsPrepareModule());
        addNormalModule(new ObsPrepareRtmpShareModule());
    }

    @Override
    public ViewGroup createNormalLayout() {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_obs_prepare, null);
    }

    @Override
    public void onActivityPause(LifecycleOwner owner) {

    }

    @Override
    public ViewGroup createTopLayout() {
        return null;
    }

    @Override
    public void onActivityStop(LifecycleOwner owner) {

    }

    @Override
    public ViewGroup createBottomLayout() {
        return null;
    }
}
