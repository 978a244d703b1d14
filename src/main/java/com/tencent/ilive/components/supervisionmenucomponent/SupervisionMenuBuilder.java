/*
 * Creates the supervision menu component and gives it an adapter built from the builder's
 * serviceAccessorConfig, so that adapter resolves SDK and user services through the same
 * accessors.
 */
package com.tencent.ilive.components.supervisionmenucomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.supervisionmenucomponent.SupervisionMenuComponentImpl;
import com.tencent.ilive.supervisionmenucomponent_interface.SupervisionMenuComponent;

public class SupervisionMenuBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        SupervisionMenuComponent component = new SupervisionMenuComponentImpl();
        component.setAdapter(new SupervisionMenuAdapterImpl(serviceAccessorConfig));
        return component;
    }

}
