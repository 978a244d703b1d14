/*
 * Builds a new e-commerce component on each call, with no adapter or other setting applied.
 */
package com.tencent.ilive.components.ecommercecomonent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.ecommercecomponent.ECommerceComponentImpl;

public class ECommerceBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new ECommerceComponentImpl();
    }
}
