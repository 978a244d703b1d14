/*
 * Creates the more-panel component and attaches a MoreAdapter before returning it. The adapter
 * caches nothing: each call looks the value up again. The definition comes from the record state
 * of the user engine's media service. The reporter and logger come from the builder's
 * getAppAccessor services.
 */
package com.tencent.tencentlive.uicomponents.morecomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;

public class MoreComponentBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        TencentLiveMoreComponentImpl moreComponent = new TencentLiveMoreComponentImpl();
        moreComponent.setAdapter(new MoreAdapter() {
            @Override
            public int getDefinition() {
                return BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getRecord().getRecordState();
            }

            @Override
            public DataReportInterface getReporter() {
                return getAppAccessor().getService(DataReportInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }
        });
        return moreComponent;
    }
}
