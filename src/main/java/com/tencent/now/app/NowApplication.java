/*
 * Application class that hands startup to OriginalApplicationLike through the Tinker loader.
 */
package com.tencent.now.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class NowApplication extends TinkerApplication {
    public NowApplication() {
        super(7, "com.tencent.now.app.OriginalApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
