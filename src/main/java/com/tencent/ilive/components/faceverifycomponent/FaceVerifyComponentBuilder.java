/*
 * Creates the face verification component and sets an adapter that supplies only a logger.
 */
package com.tencent.ilive.components.faceverifycomponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.faceverifycomponent.FaceVerifyComponentImpl;
import com.tencent.ilive.faceverifycomponent_interface.FaceVerifyComponent;
import com.tencent.ilive.faceverifycomponent_interface.FaceVerifyComponentAdapter;

public class FaceVerifyComponentBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        FaceVerifyComponent faceVerifyComponent = new FaceVerifyComponentImpl();
        faceVerifyComponent.setAdapter(new FaceVerifyComponentAdapter() {
            @Override
            public LogInterface getLog() {
                // The logger comes from the live engine held by the BizEngineMgr singleton rather
                // than from getAppAccessor(). The lookup repeats on each getLog() call.
                return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
            }
        });
        return faceVerifyComponent;
    }

}
