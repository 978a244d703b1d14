/*
 * Reports the soft keyboard's visibility together with its height, both set by the constructor.
 * The height is stored as given, so a handler must decide for itself what a height means when
 * isShown is false.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The soft keyboard was shown or hidden.
 */
@SuppressLint("ParcelCreator")
public class KeyboardEvent implements ModuleEventInterface {
    public boolean isShown;
    public int height;

    public KeyboardEvent(boolean isShown, int height) {
        this.isShown = isShown;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
