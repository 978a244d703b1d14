/*
 * Pairs a user id with the direction of the change: isFollow true means followed and false means
 * unfollowed. The constructor sets both public fields, and handlers read them directly.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The user followed or unfollowed someone.
 */
@SuppressLint("ParcelCreator")
public class FollowEvent implements ModuleEventInterface {
    public long uid;
    public boolean isFollow;

    public FollowEvent(long uid, boolean isFollow) {
        this.uid = uid;
        this.isFollow = isFollow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
