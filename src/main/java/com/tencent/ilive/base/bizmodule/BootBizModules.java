package com.tencent.ilive.base.bizmodule;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.base.event.ModuleEvent;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The modules of one page in three layers: bottom (the video), normal and top. onCreate inflates
 * the layers into one root view, bottom first, then creates every module in the order added.
 */
public abstract class BootBizModules {
    public Context context;
    public FrameLayout rootView;
    public ModuleEvent moduleEvent = new ModuleEvent();
    public ComponentFactory componentFactory;
    public BizModuleBaseAdapter adapter;
    public Set<BizModule> bizModules = new LinkedHashSet<>();

    public abstract <T extends BizModuleContext> T getBizModuleContext();

    public abstract <T extends BizModuleContext> void setBizModuleContext(T bizModuleContext);

    public abstract void onBizModuleAdded(BizModule bizModule);

    public abstract BizModuleBaseAdapter createModuleAdapter();

    /**
     * The screen orientation of the page, as ActivityInfo gives it: 1 portrait, 0 landscape.
     */
    public abstract int getOrientation();

    public ViewGroup createBottomLayout() {
        return null;
    }

    public ViewGroup createNormalLayout() {
        return null;
    }

    public ViewGroup createTopLayout() {
        return null;
    }

    public void onCreateBottomModules() {
    }

    public void onCreateNormalModules() {
    }

    public void onCreateTopModules() {
    }

    public void addBottomModule(BizModule bizModule) {
        addBizModule(bizModule);
    }

    public void addNormalModule(BizModule bizModule) {
        addBizModule(bizModule);
    }

    public void addTopModule(BizModule bizModule) {
        addBizModule(bizModule);
    }

    public final void addBizModule(BizModule bizModule) {
        bizModules.add(bizModule);
        onBizModuleAdded(bizModule);
    }

    public void setComponentFactory(ComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    public ModuleEvent getModuleEvent() {
        return moduleEvent;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public void onCreate(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        addLayer(createBottomLayout());
        addLayer(createNormalLayout());
        addLayer(createTopLayout());
        adapter = createModuleAdapter();
        onCreateBottomModules();
        onCreateNormalModules();
        onCreateTopModules();
        for (BizModule module : bizModules) {
            module.rootView = rootView;
            module.moduleEvent = moduleEvent;
            module.componentFactory = componentFactory;
            module.setAdapter(adapter);
            module.setBizModuleContext(getBizModuleContext());
            module.onCreate(context);
        }
    }

    public final void addLayer(ViewGroup layer) {
        if (layer != null) {
            rootView.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The last module added gets the key first; the first that uses it stops the others.
     */
    public boolean onBackPressed() {
        BizModule[] modules = bizModules.toArray(new BizModule[0]);
        for (int i = modules.length - 1; i >= 0; i--) {
            if (modules[i].onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onActivityResume(LifecycleOwner owner) {
        for (BizModule module : bizModules) {
            module.onActivityResume(owner);
        }
    }

    public void onActivityPause(LifecycleOwner owner) {
        for (BizModule module : bizModules) {
            module.onActivityPause(owner);
        }
    }

    public void onActivityStop(LifecycleOwner owner) {
        for (BizModule module : bizModules) {
            module.onActivityStop(owner);
        }
    }

    public void onDestroy() {
        for (BizModule module : bizModules) {
            module.onDestroy();
        }
        bizModules.clear();
        moduleEvent.clear();
    }
}
