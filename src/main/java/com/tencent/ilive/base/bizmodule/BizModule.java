package com.tencent.ilive.base.bizmodule;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.base.event.ModuleEvent;

/**
 * One piece of a page's business logic. Its boot modules give it the page's root view, event bus,
 * component factory and context before onCreate, and take it down with onDestroy.
 */
public abstract class BizModule {
    public Context context;
    public ViewGroup rootView;
    public ModuleEvent moduleEvent;
    public ComponentFactory componentFactory;
    public BizModuleBaseAdapter adapter;
    public BizModuleContext bizModuleContext;
    public boolean isLandscape;
    public LifecycleOwner lifecycleOwner;

    public void onCreate(Context context) {
        this.context = context;
    }

    public void onDestroy() {
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public ModuleEvent getEvent() {
        return moduleEvent;
    }

    public ComponentFactory getComponentFactory() {
        return componentFactory;
    }

    public BizModuleContext getBizModuleContext() {
        return bizModuleContext;
    }

    public <T extends BizModuleContext> void setBizModuleContext(T bizModuleContext) {
        this.bizModuleContext = bizModuleContext;
    }

    public void setAdapter(BizModuleBaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The page's view is going away: release what it showed (a preview, a player) before destroy.
     */
    public void onDeactivate() {
    }

    /**
     * True when the module used the back key, so the page stays.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Every lifecycle event of the page, before the matching onActivity* call.
     */
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
    }

    public void onActivityCreate(LifecycleOwner owner) {
    }

    public void onActivityStart(LifecycleOwner owner) {
    }

    public void onActivityResume(LifecycleOwner owner) {
    }

    public void onActivityPause(LifecycleOwner owner) {
    }

    public void onActivityStop(LifecycleOwner owner) {
    }

    public void onActivityDestroy(LifecycleOwner owner) {
    }
}
