/*
 * Builds the operate-more component and gives it an adapter that looks up four things each time it
 * is asked: the recording state from the user engine's media service, the "operate_more" JSON
 * config, and the app-scoped logger and reporter. Nothing is cached, so every call reads the
 * services as they are at that moment.
 */
package com.tencent.ilive.components.operatemorecomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.operatemorecomponent.OperateMoreAdapter;
import com.tencent.ilive.operatemorecomponent.OperateMoreComponent;
import com.tencent.ilive.operatemorecomponent.OperateMoreComponentImpl;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;

import org.json.JSONObject;

public class OperateMoreBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        OperateMoreComponent component = new OperateMoreComponentImpl();
        component.setAdapter(new OperateMoreAdapter() {
            @Override
            public int getPageType() {
                // The page type is the record state of the media service, reached through the
                // BizEngineMgr singleton's user engine rather than through this builder's
                // accessors. The chain dereferences the service and its record without null
                // checks.
                return BizEngineMgr.getInstance().getUserEngine().getService(AVMediaServiceInterface.class).getRecord().getRecordState();
            }

            @Override
            public JSONObject getConfig() {
                // The config is the JSON object stored under the key "operate_more" in the live
                // config service.
                return getAppAccessor().getService(LiveConfigServiceInterface.class).getJsonObject("operate_more");
            }

            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public DataReportInterface getReporter() {
                return getAppAccessor().getService(DataReportInterface.class);
            }
        });
        return component;
    }
}
