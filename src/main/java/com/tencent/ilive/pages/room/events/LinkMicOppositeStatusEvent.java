/*
 * Passes one of two states of the far side of a link-mic, PAUSE or RESUME, chosen through the
 * constructor. The constructor stores status without a null check.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The other side of a link-mic paused or resumed.
 */
@SuppressLint("ParcelCreator")
public class LinkMicOppositeStatusEvent implements ModuleEventInterface {
    public OppositeStatus status;

    public LinkMicOppositeStatusEvent(OppositeStatus status) {
        this.status = status;
    }

    public enum OppositeStatus {
        PAUSE,
        RESUME
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
