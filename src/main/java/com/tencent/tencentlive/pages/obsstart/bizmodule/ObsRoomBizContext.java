/*
 * Page context carrying the stream URLs and cover URL that ObsStartModule reads.
 */
package com.tencent.tencentlive.pages.obsstart.bizmodule;

import com.tencent.ilive.pages.room.RoomBizContext;

public class ObsRoomBizContext extends RoomBizContext {
    public String rtmpUrl;
    public String flvUrl;
    public String hlsUrl;
    public String coverUrl;
}
