/*
 * Carries two public fields set after construction, since only the default constructor exists;
 * until set they hold 0 and false.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The highest point the chat view may reach.
 */
@SuppressLint("ParcelCreator")
public class ChatTopConstraintEvent implements ModuleEventInterface {
    public int a;
    public boolean b;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
