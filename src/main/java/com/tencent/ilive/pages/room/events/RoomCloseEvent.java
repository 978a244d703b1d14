/*
 * Carries an optional short source code. The no-argument constructor leaves it at 0, so handlers
 * cannot tell an unset source from a source that was explicitly 0.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The close button was pressed.
 */
@SuppressLint("ParcelCreator")
public class RoomCloseEvent implements ModuleEventInterface {
    public short source;

    public RoomCloseEvent() {
    }

    public RoomCloseEvent(short source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
