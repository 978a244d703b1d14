package com.tencent.ilive.base.bizmodule;

import android.os.Bundle;

/**
 * Makes the boot modules of one page type; the bundle carries "screen_orientation_landscape".
 */
public interface BizModulesBuilder {
    BootBizModules createBizModules(Bundle bundle);
}
