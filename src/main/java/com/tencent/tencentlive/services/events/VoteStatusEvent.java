/*
 * Carries one vote status as a module event and flattens it into a parcel as a single int.
 */
package com.tencent.tencentlive.services.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The current vote's status; 1 and 2 mean a vote is under way.
 */
@SuppressLint("ParcelCreator")
public class VoteStatusEvent implements ModuleEventInterface {
    public int status;

    public VoteStatusEvent(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only status; describeContents of 0 says the parcel holds no file descriptors.
        dest.writeInt(status);
    }
}
