/*
 * Variant of the okweb page without a title: the config passes a null title, createActionBar
 * returns no bar, and initViews uses a layout without one. The other config options match
 * WebActivity.
 */
package com.tencent.litenow.activity;

import com.tencent.litenow.R;
import com.tencent.litenow.titlebar.CommonActionBar;
import com.tencent.okweb.framework.component.ITitle;
import com.tencent.okweb.framework.config.WebConfig;

public class WebActivityForNoTitle extends BaseWebActivity {
    @Override
    public WebConfig getWebConfig() {
        return new WebConfig.Builder()
                .setNeedLoadingView(true)
                .setNeedCache(true)
                .setShowTitleBar(false)
                .setNeedProgress(false)
                .setNeedPreload(true)
                .setNeedProgress(true)
                .setTitle((ITitle) null)
                .setNeedSafeCheck(true)
                .build();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.notitle_web_page);
    }

    @Override
    public CommonActionBar createActionBar() {
        return null;
    }
}
