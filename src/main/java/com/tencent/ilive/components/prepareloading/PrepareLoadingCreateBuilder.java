/*
 * Creates the prepare-loading component with an adapter whose only override supplies the
 * app-scoped log service.
 */
package com.tencent.ilive.components.prepareloading;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.prepareloadingcomponent.PrepareLoadingComponentImpl;
import com.tencent.ilive.prepareloadingcomponent_interface.PrepareLoadingAdapter;
import com.tencent.ilive.prepareloadingcomponent_interface.PrepareLoadingComponent;

public class PrepareLoadingCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        PrepareLoadingComponent component = new PrepareLoadingComponentImpl();
        component.setAdapter(new PrepareLoadingAdapter() {
            @Override
            public LogInterface getLogger() {
                // The logger is looked up through the app accessor each time getLogger runs, not
                // once at build time.
                return getAppAccessor().getService(LogInterface.class);
            }
        });
        return component;
    }
}
