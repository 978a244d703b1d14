/*
 * Base class for the live-start modules. It stores the ECLiveStartBizContext, provides empty
 * onPrepare and onLiveStart hooks for subclasses, and drops the context on destroy.
 */
package com.tencent.tencentlive.pages.livestart.bizmodule;

import android.content.Context;

import com.tencent.ilive.base.bizmodule.BaseBizModule;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.tencentlive.pages.livestart.ECLiveStartBizContext;

/**
 * live start bizmoudle base
 */
public class LiveStartModule extends BaseBizModule {
    public ECLiveStartBizContext bizContext;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
    }

    @Override
    public BizModuleContext getBizModuleContext() {
        return bizContext;
    }

    @Override
    public <T extends BizModuleContext> void setBizModuleContext(T context) {
        // Any context that is not an ECLiveStartBizContext makes this cast throw
        // ClassCastException.
        this.bizContext = (ECLiveStartBizContext) context;
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onPrepare() {

    }

    /**
     * Empty by default; AVPreviewModule overrides it to start the preview.
     */
    public void onLiveStart() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, getBizModuleContext returns null, and the subclass adapters fall back to an
        // empty programId.
        bizContext = null;
    }
}
