package com.tencent.tencentlive.pages.liveover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ilive.base.bizmodule.BizModule;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.pages.liveover.bizmodules.TencentLiveOverModule;

public class LiveOverBizModules extends BootBizModules {

    /**
     * A default instance keeps e() from returning null before b() is called.
     */
    public ECLiveOverBizContext bizContext = new ECLiveOverBizContext();

    @Override
    public int j() {
        return 1;
    }

    @Override
    public void q() {
        // TencentLiveOverModule is the only module this page adds.
        d(new TencentLiveOverModule());
    }

    @Override
    public void a(BizModule bizModule) {

    }

    @Override
    public BizModuleBaseAdapter d() {
        return new BizModuleBaseAdapter() {
        };
    }

    @Override
    public void s() {

    }

    @Override
    public ViewGroup p() {
        return null;
    }

    @Override
    public ViewGroup t() {
        return null;
    }

    @Override
    public void o() {

    }

    @Override
    public <T extends BizModuleContext> void b(T bizContext) {
        // Replaces the default context. Any other BizModuleContext type throws ClassCastException
        // here.
        this.bizContext = (ECLiveOverBizContext) bizContext;
    }

    @Override
    public <T extends BizModuleContext> T e() {
        // Unchecked cast: the caller's T must be ECLiveOverBizContext or a supertype, or the
        // caller fails on assignment.
        return (T) this.bizContext;
    }

    @Override
    public ViewGroup r() {
        // Inflated without a parent, so the root's layout params are dropped. The root must be a
        // ViewGroup.
        View view = LayoutInflater.from(f).inflate(R.layout.layout_live_over, null);
        return (ViewGroup) view;
    }
}
