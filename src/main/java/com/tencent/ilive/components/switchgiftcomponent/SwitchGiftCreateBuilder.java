/*
 * Creates the switch-gift component, initialises it with an adapter whose only callback supplies a
 * logger from the app accessor's services, and hands the ready component back as a plain Object.
 */
package com.tencent.ilive.components.switchgiftcomponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.switchgiftcomponent.SwitchGiftComponentImpl;
import com.tencent.ilive.switchgiftcomponent_interface.SwitchGiftComponent;
import com.tencent.ilive.switchgiftcomponent_interface.SwitchGiftComponentAdapter;

public class SwitchGiftCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        SwitchGiftComponent mComponent = new SwitchGiftComponentImpl();
        mComponent.init(new SwitchGiftComponentAdapter() {

            @Override
            public LogInterface getLogger() {
                // The logger is fetched from the accessor on every call rather than cached when
                // the adapter is made.
                return SwitchGiftCreateBuilder.this.getAppAccessor().getService(LogInterface.class);
            }

        });
        return mComponent;
    }
}
