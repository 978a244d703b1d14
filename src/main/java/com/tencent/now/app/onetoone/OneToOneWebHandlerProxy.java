package com.tencent.now.app.onetoone;

import com.tencent.component.core.log.LogUtil;

/**
 * Hands the web process's page handling on to the one-to-one chat module. That module is delivered separately and is not part
 * of this build, so init only records that the boot task ran.
 */
public class OneToOneWebHandlerProxy {

    private static boolean initialized;

    public static void init() {
        if (!initialized) {
            initialized = true;
            LogUtil.info("OneToOne", "OneToOneWebHandlerProxy init: one-to-one module not present");
        }
    }
}
