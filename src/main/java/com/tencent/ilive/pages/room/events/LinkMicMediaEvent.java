/*
 * Has no argument constructor, so the sender sets isStart and linkMicType after creating the
 * event. An untouched event reads as not started, with type 0.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * A link-mic media stream started or stopped.
 */
@SuppressLint("ParcelCreator")
public class LinkMicMediaEvent implements ModuleEventInterface {
    public boolean isStart;
    public int linkMicType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
