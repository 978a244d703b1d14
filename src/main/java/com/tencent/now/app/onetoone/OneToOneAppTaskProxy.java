package com.tencent.now.app.onetoone;

import com.tencent.component.core.log.LogUtil;

/**
 * Hands the LCS process on to the one-to-one chat module. That module is delivered separately and is not part
 * of this build, so init only records that the boot task ran.
 */
public class OneToOneAppTaskProxy {

    private static boolean initialized;

    public static void init() {
        if (!initialized) {
            initialized = true;
            LogUtil.info("OneToOne", "OneToOneAppTaskProxy init: one-to-one module not present");
        }
    }
}
