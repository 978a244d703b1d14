/*
 * The state is a plain int set after construction and defaults to 0. Only the value 1 has a
 * documented meaning, so handlers interpret any other value.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The link-mic state changed; 1 is linked.
 */
@SuppressLint("ParcelCreator")
public class LinkMicStateEvent implements ModuleEventInterface {
    public int state;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
