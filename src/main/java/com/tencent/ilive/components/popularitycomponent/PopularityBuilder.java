/*
 * Creates the popularity component and attaches an adapter that overrides nothing, so the
 * component gets only what the adapter type itself defines.
 */
package com.tencent.ilive.components.popularitycomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.popularitycomponent.PopularityComponentImpl;
import com.tencent.ilive.popularitycomponent_interface.PopularityComponent;
import com.tencent.ilive.popularitycomponent_interface.PopularityComponentAdapter;

public class PopularityBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        PopularityComponent component = new PopularityComponentImpl();
        // An empty anonymous body compiles only because PopularityComponentAdapter leaves no
        // abstract method to implement.
        component.setAdapter(new PopularityComponentAdapter() {
        });
        return component;
    }
}
