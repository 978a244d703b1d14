/*
 * Builds the face filter panel component, with no adapter or services attached.
 */
package com.tencent.ilive.components.facefiltercomponent;

import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.facefiltercomponent.FaceFilterPanelComponentImp;

public class FaceFilterBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        return new FaceFilterPanelComponentImp();
    }
}
