/*
 * Creates the OBS prepare page's main fragment through PageFactory, which must map OBS_PREPARE to
 * an ObsPrepareFragment for the cast, and installs the component builders from ObsPrepareConfig
 * before returning it.
 */
package com.tencent.tencentlive.pages.obsprepare;

import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.activity.LiveTemplateActivity;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.tencentlive.pages.PageType;

public class ObsPrepareActivity extends LiveTemplateActivity {

    @Override
    public LiveTemplateFragment createMainFragment(boolean landscape) {
        ObsPrepareFragment fragment = (ObsPrepareFragment) PageFactory.createPage(PageType.OBS_PREPARE.value, null);
        ObsPrepareConfig config = new ObsPrepareConfig();
        fragment.getComponentFactory().setComponentConfig(config.createComponentConfig(landscape), null);
        return fragment;
    }
}
