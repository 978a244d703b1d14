package com.tencent.ilive;

import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.config.ActivityConfig;
import com.tencent.ilive.base.page.config.FragmentConfig;

/**
 * Registers the audience-side pages. This build carries no audience page, so the configs handed
 * to PageFactory are empty and the pages registered before stay as they are.
 */
public class LiveAudienceLite {
    public static void initPageConfig() {
        PageFactory.init(new ActivityConfig(), new FragmentConfig());
    }
}
