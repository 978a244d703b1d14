/*
 * Builds a new supervision history component on each call; no adapter or other setting is applied
 * to it here.
 */
package com.tencent.ilive.components.supervisionhistorycomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.supervisionhistorycomponent.SupervisionHistoryComponentImpl;

public class SupervisionHistoryBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new SupervisionHistoryComponentImpl();
    }
}
