package com.tencent.ilive.uicomponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;

/**
 * Base of the UI components: the component factory creates it in the view its module gives it,
 * lets it observe the page's lifecycle, and the module destroys it with the page.
 */
public abstract class UIBaseComponent implements UIOuter, LifecycleEventObserver {
    public View rootView;

    public void onCreate(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Called by ComponentFactory right after onCreate, once the builder has set the component's
     * adapter; subclasses read their own adapter.
     */
    public void init(UIBaseAdapter adapter) {
    }

    public void onDestroy() {
    }

    public LogInterface getLog() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
    }

    public ImageLoaderInterface getImageLoader() {
        return BizEngineMgr.getInstance().getLiveEngine().getService(ImageLoaderInterface.class);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        onLifecycleChanged(owner, event);
        switch (event) {
            case ON_CREATE:
                onActivityCreate(owner);
                break;
            case ON_START:
                onActivityStart(owner);
                break;
            case ON_RESUME:
                onActivityResume(owner);
                break;
            case ON_PAUSE:
                onActivityPause(owner);
                break;
            case ON_STOP:
                onActivityStop(owner);
                break;
            case ON_DESTROY:
                onActivityDestroy(owner);
                owner.getLifecycle().removeObserver(this);
                break;
            default:
                break;
        }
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
