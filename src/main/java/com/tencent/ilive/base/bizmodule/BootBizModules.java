/*
 * Subclasses supply the layers, the hooks that add modules, the shared context and the adapter,
 * and this base wires them together. lifecycleOwner and the component factory must be set before
 * onCreate, since each module gets its own copy of them there. Every module shares the one
 * moduleEvent bus, the one adapter and the same root view. onDestroy ends them all and empties the
 * set and the bus.
 */
package com.tencent.ilive.base.bizmodule;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.base.event.ModuleEvent;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The modules of one page in three layers: bottom (the video), normal and top. onCreate inflates
 * the layers into one root view, bottom first, then creates every module in the order added. It
 * observes its page's lifecycle and hands each event to every module.
 */
public abstract class BootBizModules implements LifecycleEventObserver {
    public Context context;
    public FrameLayout rootView;
    public ModuleEvent moduleEvent = new ModuleEvent();
    public ComponentFactory componentFactory;
    public BizModuleBaseAdapter adapter;
    /**
     * Keeps add order and holds a module once; adding it again still calls onBizModuleAdded again.
     */
    public Set<BizModule> bizModules = new LinkedHashSet<>();
    public LifecycleOwner lifecycleOwner;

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

    /**
     * All three layers feed the same set; a module's layer shows only in which create hook adds
     * it, and so in its place in the order.
     */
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

    /**
     * Layers go in before any module is created, and the adapter is made once for all. The three
     * hooks add the modules, then all of them get their fields in one pass, with onCreate last so
     * each sees them set; a module added after this pass gets none of them.
     */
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
            module.setRootView(rootView);
            // getOrientation 0 means landscape; it is asked once per module.
            module.isLandscape = getOrientation() == 0;
            module.lifecycleOwner = lifecycleOwner;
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
     * Every module hears the back key, the last added first; the page stays when any used it.
     */
    public boolean onBackPressed() {
        // Walks a copy backwards; |= does not short-circuit, so every module hears the key even
        // after one used it.
        BizModule[] modules = bizModules.toArray(new BizModule[0]);
        boolean used = false;
        for (int i = modules.length - 1; i >= 0; i--) {
            used |= modules[i].onBackPressed();
        }
        return used;
    }

    /**
     * The page paused, before its modules hear of it.
     */
    public void onActivityPause(LifecycleOwner owner) {
    }

    /**
     * The page stopped, before its modules hear of it.
     */
    public void onActivityStop(LifecycleOwner owner) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        // The page's own pause and stop hooks run before any module hears the event.
        if (event == Lifecycle.Event.ON_PAUSE) {
            onActivityPause(owner);
        } else if (event == Lifecycle.Event.ON_STOP) {
            onActivityStop(owner);
        }
        // Iterates a copy, so a module may add or remove modules from its callback; a module added
        // then does not hear this event.
        for (BizModule module : bizModules.toArray(new BizModule[0])) {
            // onLifecycleChanged comes first, then the matching onActivity* call of the same
            // module, before the next module hears either.
            module.onLifecycleChanged(owner, event);
            switch (event) {
                case ON_CREATE:
                    module.onActivityCreate(owner);
                    break;
                case ON_START:
                    module.onActivityStart(owner);
                    break;
                case ON_RESUME:
                    module.onActivityResume(owner);
                    break;
                case ON_PAUSE:
                    module.onActivityPause(owner);
                    break;
                case ON_STOP:
                    module.onActivityStop(owner);
                    break;
                case ON_DESTROY:
                    module.onActivityDestroy(owner);
                    break;
                default:
                    break;
            }
        }
    }

    public void onDeactivate() {
        for (BizModule module : bizModules) {
            module.onDeactivate();
        }
    }

    /**
     * Destroys modules in add order, then clears the set and the bus, so later lifecycle or back
     * events reach no module.
     */
    public void onDestroy() {
        for (BizModule module : bizModules) {
            module.onDestroy();
        }
        bizModules.clear();
        moduleEvent.clear();
    }
}
