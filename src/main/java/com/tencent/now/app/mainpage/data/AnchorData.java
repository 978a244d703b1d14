package com.tencent.now.app.mainpage.data;

import com.tencent.hy.kernel.account.PropInfo;
import com.tencent.ilive_user_basic_info.ilive_user_basic_info;
import com.tencent.litehomepage.WnsHomePage;

import java.util.ArrayList;
import java.util.List;

/** A recommended anchor: the room picture, who, where, how many watch, and its playable stream. */
public class AnchorData extends BaseHomepageData {
    public String id;
    public String headImgUrl;
    public String roomImgUrl;
    public String name;
    public int watchCount;
    public String location;
    public long tinyId;
    public String rtmpUrl;
    public boolean allowPlay;
    public int microphoneFlag;
    public String iconUrl;
    public List<WnsHomePage.RichTitleElement> richTitleElements = new ArrayList<>();
    public String awardPendantUrl;
    public PropInfo propInfo;
    public List<ilive_user_basic_info.MedalInfo> medalInfoList = new ArrayList<>();
    public int tagColor;
    public int tagChangeColor;
    public String tagPicUrl;
    public String tagWording;
    public String jumpUrl;
    public int tagType;
    public int advertisingSign;
    /** Set by the online-status query after the list came. */
    public boolean isLiving;

    public AnchorData() {
        viewType = 1;
    }

    /** The anchor's uid, the numeric id; 0 when the id is not a number. */
    public long getUid() {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setMedalInfoList(List<ilive_user_basic_info.MedalInfo> medals) {
        medalInfoList = new ArrayList<>(medals);
    }
}
