/*
 * Builds a new screen record component on each call, without setting anything on it.
 */
package com.tencent.ilive.components.recordscreen;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.recordcomponent.RecordComponentImpl;

public class RecordScreenBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new RecordComponentImpl();
    }
}
