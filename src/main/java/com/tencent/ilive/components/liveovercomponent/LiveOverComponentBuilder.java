/*
 * Builds the live-over component with an empty adapter and also keeps it in a public field.
 */
package com.tencent.ilive.components.liveovercomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.liveovercomponent.LiveOverComponentImpl;
import com.tencent.ilive.liveovercomponent_interface.LiveOverComponentAdapter;

public class LiveOverComponentBuilder extends BaseComponentBuilder {
    /**
     * Null until build() runs; each call replaces it with the newly built instance.
     */
    public LiveOverComponentImpl liveOverComponent;

    @Override
    public Object build() {
        liveOverComponent = new LiveOverComponentImpl();
        liveOverComponent.setAdapter(new LiveOverComponentAdapter() {
        });
        return liveOverComponent;
    }
}
