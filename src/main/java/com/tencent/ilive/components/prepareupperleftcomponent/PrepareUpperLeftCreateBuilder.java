/*
 * Creates the prepare-upper-left component and attaches an adapter with no overrides.
 */
package com.tencent.ilive.components.prepareupperleftcomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.prepareupperleftcomponent.PrepareUpperLeftComponentImpl;
import com.tencent.ilive.prepareupperleftcomponent_interface.PrepareUpperLeftComponent;
import com.tencent.ilive.prepareupperleftcomponent_interface.PrepareUpperLeftComponentAdapter;

public class PrepareUpperLeftCreateBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        PrepareUpperLeftComponent component = new PrepareUpperLeftComponentImpl();
        // The empty body compiles only because PrepareUpperLeftComponentAdapter has no abstract
        // method left to implement.
        component.setAdapter(new PrepareUpperLeftComponentAdapter() {
        });
        return component;
    }
}
