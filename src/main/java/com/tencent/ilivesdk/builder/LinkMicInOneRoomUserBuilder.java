/*
 * Link-mic settings for a user in the same room: AV type, video by default, plus free-form params.
 */
package com.tencent.ilivesdk.builder;

import com.tencent.ilivesdk.user.LinkMicAVType;

import java.util.HashMap;
import java.util.Map;

public class LinkMicInOneRoomUserBuilder {
    public LinkMicAVType avType = LinkMicAVType.VIDEO_LINK_MIC;
    public Map<String, Object> params = new HashMap<String, Object>();
}
