/*
 * Builds a new anchor rank component and gives it an adapter whose logger and data reporter are
 * app services, looked up on each call.
 */
package com.tencent.ilive.components.anchorrankcomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.anchorrankcomponent.AnchorRankComponentImpl;
import com.tencent.ilive.anchorrankcomponent_interface.AnchorRankComponent;
import com.tencent.ilive.anchorrankcomponent_interface.AnchorRankComponentAdapter;
import com.tencent.ilive.base.component.BaseComponentBuilder;

public class AnchorRankBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        AnchorRankComponent component = new AnchorRankComponentImpl();
        // The adapter is set here because the component reads it when it is created in its view.
        component.setRankAdapter(new AnchorRankComponentAdapter() {
            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public DataReportInterface getDataReporter() {
                // Like the logger, the reporter is fetched from the app accessor every time the
                // component asks, so nothing is cached in the adapter.
                return getAppAccessor().getService(DataReportInterface.class);
            }
        });
        return component;
    }
}
