package com.tencent.now.app.room.bizplugin.anchorinfoplugin.pendant.followandfans;

/**
 * The follow and fans-group state of an anchor, as known before the room opens. followResult and
 * fansResult are 0 once each query has answered; until then they are -1.
 */
public class AnchorFollowAndFansInfo {
    public long anchorUin;
    public int followResult = -1;
    public int fansResult = -1;
    public boolean isFan;
    public boolean hasFans;
    public int fansMemberState;
    public int fansExpireState;
    public String fansGroupName;
}
