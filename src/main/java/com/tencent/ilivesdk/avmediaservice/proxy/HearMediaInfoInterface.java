/*
 * Exposes one getter for the link-mic heartbeat media info message.
 */
package com.tencent.ilivesdk.avmediaservice.proxy;

import com.tencent.ilivesdk.avmediaservice.pb.LinkMicMediaHeartBeat;

public interface HearMediaInfoInterface {

    LinkMicMediaHeartBeat.MediaInfo getMediaInfo();
}
