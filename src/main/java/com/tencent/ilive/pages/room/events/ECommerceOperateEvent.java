/*
 * Carries one visible flag, fixed by the constructor: true asks for the shopping entry to be
 * shown, false for it to be hidden; nothing else rides along.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Shows or hides the shopping entry.
 */
@SuppressLint("ParcelCreator")
public class ECommerceOperateEvent implements ModuleEventInterface {
    public boolean visible;

    public ECommerceOperateEvent(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
