package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The room was entered.
 */
@SuppressLint("ParcelCreator")
public class EnterRoomEvent implements ModuleEventInterface {
    public boolean isSuccess;

    public EnterRoomEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
