/*
 * Plain data for the live-over page, filled by LiveOverFragment.loadRoomContext from the activity
 * intent's extras; only nickname and roomMode start with values.
 */
package com.tencent.tencentlive.pages.liveover;

import com.tencent.ilive.base.bizmodule.BizModuleContext;

public class ECLiveOverBizContext implements BizModuleContext  {
    public String nickname = "";
    public String roomCover;
    public String avatarUrl;
    public String anchor;
    public String programId;
    public String notify;
    public int roomType;
    public long roomId;
    public String appIdAnchor; //主播 appid
    public boolean hasGoods;
    public int roomMode = 0;

}
