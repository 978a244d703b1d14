/*
 * Activity for the live-over page. PageFactory creates the fragment for code 1005, which is cast
 * to LiveOverFragment. LiveOverConfig supplies its component config, with isFirstCreate passed as
 * that method's isPortrait flag.
 */
package com.tencent.tencentlive.pages.liveover;

import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.activity.LiveTemplateActivity;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.tencentlive.pages.PageType;

public class LiveOverActivity extends LiveTemplateActivity {
    @Override
    public LiveTemplateFragment createMainFragment(boolean isFirstCreate) {
        LiveOverFragment fragment = (LiveOverFragment) PageFactory.createPage(PageType.EC_LIVE_OVER.value, null);
        LiveOverConfig pageConfig = new LiveOverConfig();
        fragment.getComponentFactory().setComponentConfig(pageConfig.buildComponentConfig(isFirstCreate), null);
        return fragment;
    }
}
