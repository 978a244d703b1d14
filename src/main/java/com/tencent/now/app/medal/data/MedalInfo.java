package com.tencent.now.app.medal.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The medals of one user; medalId is the medal the user shows in gift messages.
 */
public class MedalInfo {
    public int medalId;
    public List<MedalItem> medalItemList;

    /**
     * Takes the other's medal id and a list of its own holding the same items; a null other
     * leaves this one as it is.
     */
    public void copyFrom(MedalInfo other) {
        if (other == null) {
            return;
        }
        medalId = other.medalId;
        medalItemList = other.medalItemList == null ? null : new ArrayList<>(other.medalItemList);
    }

    @Override
    public String toString() {
        return "MedalInfo{medalId=" + medalId + ", medalItemList=" + medalItemList + "}";
    }
}
