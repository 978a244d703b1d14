/*
 * Component builder that returns a new ShareComponentImpl each time build is called.
 */
package com.tencent.tencentlive.pages.obsprepare;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.sharecomponent.ShareComponentImpl;

public class ObsPrepareRtmpShareBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new ShareComponentImpl();
    }
}
