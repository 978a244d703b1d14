package com.tencent.ilivesdk.floatheartservice_interface;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;

import org.json.JSONObject;

public interface FloatHeartServiceAdapter {
    /**
     * The heart image urls by type, as the live config holds them; may be null.
     */
    JSONObject getHeartUrlConfig();

    PushReceiver getPushReceiver();

    LogInterface getLogger();
}
