/*
 * Builds the link-mic operate component and attaches an adapter that overrides nothing.
 */
package com.tencent.ilive.components.linkmicioperatecomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.linkmicoperatecomponent.LinkMicOperateComponentImpl;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateAdapter;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateComponent;

public class LinkMicOperateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        LinkMicOperateComponent linkMicOperateComponent = new LinkMicOperateComponentImpl();
        // A new, empty adapter instance is passed rather than null, so all behavior comes from
        // what the adapter type already provides.
        linkMicOperateComponent.setAdapter(new LinkMicOperateAdapter() {
        });
        return linkMicOperateComponent;
    }
}
