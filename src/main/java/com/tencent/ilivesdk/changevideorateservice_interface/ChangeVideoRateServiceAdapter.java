/*
 * Lets the video rate service obtain a PushReceiver from its host.
 */
package com.tencent.ilivesdk.changevideorateservice_interface;

import com.tencent.falco.base.libapi.channel.helper.PushReceiver;

public interface ChangeVideoRateServiceAdapter {

    PushReceiver getPushReceiver();
}
