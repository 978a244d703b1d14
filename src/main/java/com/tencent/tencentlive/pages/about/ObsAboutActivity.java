/*
 * Activity for the OBS_ABOUT page. PageFactory creates the fragment for code 1001, which is cast
 * to ObsAboutFragment. ObsAboutConfig then gives it an empty component config, with isFirstCreate
 * passed as that method's flag.
 */
package com.tencent.tencentlive.pages.about;

import com.tencent.ilive.base.page.PageFactory;
import com.tencent.ilive.base.page.activity.LiveTemplateActivity;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.tencentlive.pages.PageType;

public class ObsAboutActivity extends LiveTemplateActivity {
    @Override
    public LiveTemplateFragment createMainFragment(boolean isFirstCreate) {
        ObsAboutFragment fragment = (ObsAboutFragment) PageFactory.createPage(PageType.OBS_ABOUT.value, null);
        ObsAboutConfig pageConfig = new ObsAboutConfig();
        fragment.getComponentFactory().setComponentConfig(pageConfig.buildComponentConfig(isFirstCreate), null);
        return fragment;
    }
}
