/*
 * Builder that creates a new LotteryComponentImpl each time build is called.
 */
package com.tencent.tencentlive.uicomponents.lottery;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class LotteryComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new LotteryComponentImpl();
    }
}
