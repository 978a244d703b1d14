/*
 * Carries the target user's id and whether that user is an admin and whether banned. The
 * constructor sets all three in that order, and it is the only constructor, so both flags must
 * always be passed.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Opens the supervision menu for a user.
 */
@SuppressLint("ParcelCreator")
public class SupervisionMenuEvent implements ModuleEventInterface {
    public long uid;
    public boolean isAdmin;
    public boolean isBanned;

    public SupervisionMenuEvent(long uid, boolean isAdmin, boolean isBanned) {
        this.uid = uid;
        this.isAdmin = isAdmin;
        this.isBanned = isBanned;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
