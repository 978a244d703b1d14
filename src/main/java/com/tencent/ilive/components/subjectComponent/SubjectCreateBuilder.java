/*
 * Creates the subject component with an adapter that supplies the app log service and a URL string
 * read from live config.
 */
package com.tencent.ilive.components.subjectComponent;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.subjectcomponent.SubjectComponentImpl;
import com.tencent.ilive.subjectcomponent_interface.SubjectComponent;
import com.tencent.ilive.subjectcomponent_interface.SubjectComponentAdapter;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;

public class SubjectCreateBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        SubjectComponent component = new SubjectComponentImpl();
        component.setAdapter(new SubjectComponentAdapter() {
            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public String getRoomId() {
                // Returns the live_label_url config string, not a room id. When that key yields
                // nothing, the built-in page address passed as the default is used.
                return getAppAccessor().getService(LiveConfigServiceInterface.class).getString("live_label_url", "https://stream.example/base/h5/c_channel.html");
            }
        });
        return component;
    }
}
