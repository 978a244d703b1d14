/*
 * Holds a refresh flag in a single shared instance. The flag starts true and is cleared when a
 * NoFreshPageInForeground event arrives after registerEvent has been called. reset removes all
 * listeners from the shared Eventor and sets the flag back to true; setFreshEnabled overrides it
 * directly.
 */
package com.tencent.now.mainpage.bizplugin.tabplugin.tab.utils;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.hy.common.event.NoFreshPageInForeground;

public class NoFreshPageInForegroundHelper {
    private static NoFreshPageInForegroundHelper INSTANCE = new NoFreshPageInForegroundHelper();
    private Eventor eventor = new Eventor();
    private boolean freshEnabled = true;

    private NoFreshPageInForegroundHelper() {

    }

    public static NoFreshPageInForegroundHelper getInstance() {
        return INSTANCE;
    }

    public void registerEvent() {
        // Each call adds one more listener, and only reset removes them.
        eventor.addOnEvent(new OnEvent<NoFreshPageInForeground>() {
            @Override
            public void onRecv(NoFreshPageInForeground object) {
                onForegroundEvent(object);
            }

            public void onForegroundEvent(NoFreshPageInForeground event) {
                freshEnabled = false;
            }
        });
    }

    public void reset() {
        eventor.removeAll();
        freshEnabled = true;
    }

    public void setFreshEnabled(boolean freshEnabled) {
        this.freshEnabled = freshEnabled;
    }

    public boolean isFreshEnabled() {
        return freshEnabled;
    }
}
