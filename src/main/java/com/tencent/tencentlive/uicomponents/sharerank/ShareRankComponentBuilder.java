/*
 * Factory that returns a fresh share-rank component implementation on every build call.
 */
package com.tencent.tencentlive.uicomponents.sharerank;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class ShareRankComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new ShareRankComponentImpl();
    }
}
