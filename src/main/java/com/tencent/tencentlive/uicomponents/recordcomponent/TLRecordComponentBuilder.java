/*
 * Factory whose build call returns a new record-screen component instance each time it is invoked.
 */
package com.tencent.tencentlive.uicomponents.recordcomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class TLRecordComponentBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        TLRecordComponentImpl component = new TLRecordComponentImpl();
        return component;
    }
}
