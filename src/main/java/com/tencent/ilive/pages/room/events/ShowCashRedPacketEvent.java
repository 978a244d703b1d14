/*
 * Holds one boolean, flag, which the sender sets after creating the event. It defaults to false,
 * and its meaning is left to the handler.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Opens the cash red packet panel.
 */
@SuppressLint("ParcelCreator")
public class ShowCashRedPacketEvent implements ModuleEventInterface {
    public boolean flag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
