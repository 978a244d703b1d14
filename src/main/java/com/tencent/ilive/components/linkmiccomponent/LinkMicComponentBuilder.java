/*
 * Builds the link-mic component and gives it an adapter that provides only the toast service. The
 * service is fetched from the app accessor each time getToast() is called.
 */
package com.tencent.ilive.components.linkmiccomponent;

import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.linkmiccomponent.LinkMicComponentImpl;
import com.tencent.ilive.linkmiccomponent_interface.LinkMicComponent;
import com.tencent.ilive.linkmiccomponent_interface.LinkMicComponentAdapter;

public class LinkMicComponentBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        LinkMicComponent linkMicComponent = new LinkMicComponentImpl();
        linkMicComponent.setAdapter(new LinkMicComponentAdapter() {
            @Override
            public ToastInterface getToast() {
                return getAppAccessor().getService(ToastInterface.class);
            }
        });

        return linkMicComponent;
    }
}
