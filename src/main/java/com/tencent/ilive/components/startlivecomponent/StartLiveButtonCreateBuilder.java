/*
 * Returns a new start live button component each time build runs, with no adapter or other setup.
 */
package com.tencent.ilive.components.startlivecomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.startlivebuttoncomponent.StartLiveButtonComponentImpl;

public class StartLiveButtonCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new StartLiveButtonComponentImpl();
    }
}
