package com.tencent.now.app.medal.data;

/**
 * One medal a user wears. Type 4 is a fans-group medal drawn from level, name, background and
 * frame; type 5 a nobility medal.
 */
public class MedalItem {
    public int medalId;
    public int medalType;
    public int medalVersion;
    public String medalName;
    public int medalBg;
    public int medalFrame;
    public int medalLevel;
    public String medalFace;
    public String medalFaceBigger;
    public int medalStartTime;
    public int medalEndTime;
    public int medalPriorityLevel;
    public String medalDesc;
    public String medalUrl;
    public String logoFullUrl;
    public String userNick;
    public long medalUid;

    @Override
    public String toString() {
        return "MedalItem{medalId=" + medalId + ", medalType=" + medalType + ", medalVersion=" + medalVersion
            + ", medalName=" + medalName + ", medalLevel=" + medalLevel + "}";
    }
}
