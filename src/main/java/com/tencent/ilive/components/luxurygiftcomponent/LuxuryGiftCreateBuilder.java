package com.tencent.ilive.components.luxurygiftcomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.luxurygiftcomponent.LuxuryGiftComponentImpl;

public class LuxuryGiftCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        // The room's luxury gift module gives the adapter, since it holds the gift services.
        return new LuxuryGiftComponentImpl();
    }
}
