/*
 * Builds a new anchor info component on each call and gives it an adapter that supplies the app's
 * logger service.
 */
package com.tencent.ilive.components.anchorinfocomponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.uicomponent.anchorinfocomponent.AnchorInfoComponentImpl;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoAdapter;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoComponent;

public class AnchorInfoCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        AnchorInfoComponent component = new AnchorInfoComponentImpl();
        component.setAdapter(new AnchorInfoAdapter() {
            @Override
            public LogInterface getLogger() {
                // Looked up from the app accessor on each call; the adapter keeps no reference to
                // the logger.
                return getAppAccessor().getService(LogInterface.class);
            }
        });
        return component;
    }
}
