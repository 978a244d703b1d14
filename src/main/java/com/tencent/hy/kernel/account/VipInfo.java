package com.tencent.hy.kernel.account;

/** The medal a user's picture is framed with. */
public class VipInfo {
    public int medalId;
    public int medalVersion;

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setMedalVersion(int medalVersion) {
        this.medalVersion = medalVersion;
    }
}
