/*
 * Creates the countdown component and attaches an adapter whose only job is to supply the logger;
 * this builder passes the component no other dependency.
 */
package com.tencent.ilive.components.countdowncomponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.countdowncomponent.CountDownComponentImpl;
import com.tencent.ilive.uicomponent.countdowncomponent_interface.CountDownComponent;
import com.tencent.ilive.uicomponent.countdowncomponent_interface.CountDownComponentAdapter;

public class CountDownBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        CountDownComponent countDownComponent = new CountDownComponentImpl();
        countDownComponent.setCountDownAdapter(new CountDownComponentAdapter() {
            @Override
            public LogInterface getLogger() {
                // The lookup through the app-level accessor runs on every getLogger() call rather
                // than once when build() runs.
                return getAppAccessor().getService(LogInterface.class);
            }
        });
        return countDownComponent;
    }
}
