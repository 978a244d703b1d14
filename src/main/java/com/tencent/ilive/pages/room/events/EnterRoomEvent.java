package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The room was entered: a page's room control module posts it once its enter request succeeded.
 * The flag is that module's own (the live SDK's anchor pages post true, the EC pages false); every
 * module gets it in onEnterRoom.
 */
@SuppressLint("ParcelCreator")
public class EnterRoomEvent implements ModuleEventInterface {
    public boolean flag;

    public EnterRoomEvent(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
