/*
 * Creates a new filter button component each time build runs, without any adapter or setup.
 */
package com.tencent.ilive.components.filterbutton;

import com.tencent.ilive.filterbuttoncomponent.FilterButtonComponentImpl;
import com.tencent.ilive.base.component.BaseComponentBuilder;

public class FilterButtonCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new FilterButtonComponentImpl();
    }
}
