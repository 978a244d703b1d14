/*
 * Pairs the clicked user's UidInfo with the MiniCardClickFrom value for where the click came from;
 * the constructor stores both as given, without null checks, and the getters return the same
 * public fields, so either access path sees later changes.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;
import com.tencent.ilive.pages.room.datamodel.UidInfo;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardClickFrom;

/**
 * A user head was clicked.
 */
@SuppressLint("ParcelCreator")
public class ClickUserHeadEvent implements ModuleEventInterface {
    public UidInfo uidInfo;
    public MiniCardClickFrom clickFrom;

    public ClickUserHeadEvent(UidInfo uidInfo, MiniCardClickFrom clickFrom) {
        this.uidInfo = uidInfo;
        this.clickFrom = clickFrom;
    }

    public UidInfo getUidInfo() {
        return uidInfo;
    }

    public MiniCardClickFrom getClickFrom() {
        return clickFrom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
