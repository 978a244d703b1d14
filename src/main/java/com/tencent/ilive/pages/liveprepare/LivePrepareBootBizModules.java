/*
 * Ties the live-prepare business modules to the user engine's state. onCreate registers a
 * user-init callback and also checks the current state, because init may already have succeeded or
 * the user may already be logged out. After that the callback runs startModules on init success
 * and stopModules on logout, and onDestroy unregisters it. Each LivePrepareEndEvent on moduleEvent
 * makes every module refresh its data. The page's shared LivePrepareBizContext lives here.
 */
package com.tencent.ilive.pages.liveprepare;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.base.bizmodule.BizModule;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.base.bizmodule.BootBizModules;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.bizmodule.LivePrepareBaseModule;
import com.tencent.ilive.pages.liveprepare.events.LivePrepareEndEvent;
import com.tencent.livesdk.accountengine.UserInitStateCallback;

import java.util.Set;

/**
 * 开播准备页启动业务模块
 *
 */

public abstract class LivePrepareBootBizModules extends BootBizModules {
    public LivePrepareBizContext bizContext = new LivePrepareBizContext();


    @Override
    public <T extends BizModuleContext> T getBizModuleContext() {
        // This is an unchecked cast: the caller's type parameter sets the result type, so asking
        // for anything other than a LivePrepareBizContext fails with ClassCastException where the
        // result is used.
        return (T) bizContext;
    }

    @Override
    public void onBizModuleAdded(BizModule bizModule) {

    }

    @Override
    public <T extends BizModuleContext> void setBizModuleContext(T t) {
        // Replaces the shared context; any object that is not a LivePrepareBizContext throws
        // ClassCastException here.
        bizContext = (LivePrepareBizContext) t;
    }


    public static void onUserReady(LivePrepareBootBizModules startUpBizositoryModules) {
        startUpBizositoryModules.startModules();
    }

    public static void onUserLogout(LivePrepareBootBizModules startUpBizositoryModules) {
        startUpBizositoryModules.stopModules();
    }

    public UserInitStateCallback userInitCallback = new UserInitStateCallback() {
        @Override
        public void onInitFailed(int errCode) {
        }

        @Override
        public void onInitSucceed() {
            onUserReady(LivePrepareBootBizModules.this);
        }

        @Override
        public void onInitStart() {
        }

        @Override
        public void onLogout() {
            onUserLogout(LivePrepareBootBizModules.this);
        }
    };

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        BizEngineMgr.getInstance().getUserEngine().addUserInitCallback(userInitCallback);
        // Checked after registering the callback so that a state reached before onCreate is still
        // applied.
        if (BizEngineMgr.getInstance().getUserEngine().isAvInitSuccess()) {
            startModules();
        }
        if (BizEngineMgr.getInstance().getUserEngine().isLoggedOut()) {
            stopModules();
        }
        subscribeEndEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same callback instance that onCreate added, so the user engine stops
        // calling into this page.
        BizEngineMgr.getInstance().getUserEngine().removeUserInitCallback(userInitCallback);
    }

    public final void subscribeEndEvent() {
        moduleEvent.observe(LivePrepareEndEvent.class, endEventObserver);
    }
    public final void stopModules() {
        // Every module must be a LivePrepareBaseModule, or the cast in the loop throws.
        if (bizModules.size() > 0) {
            for (BizModule module : bizModules) {
                ((LivePrepareBaseModule) module).onStart();
            }
        }
    }

    public final void startModules() {
        if (bizModules.size() > 0) {
            for (BizModule module : bizModules) {
                ((LivePrepareBaseModule) module).onStop();
            }
        }
    }
    public Observer endEventObserver = new Observer<LivePrepareEndEvent>() {

        @Override
        public void onChanged(@Nullable LivePrepareEndEvent event) {
            onPrepareEnd();
        }
    };
    public void onPrepareEnd() {
        Set<BizModule> modules = bizModules;
        // Reached through endEventObserver each time an end event is posted; a null or empty
        // module set does nothing.
        if (modules != null && modules.size() > 0) {
            for (BizModule module : bizModules) {
                ((LivePrepareBaseModule) module).onDataRefresh();
            }
        }
    }
}
