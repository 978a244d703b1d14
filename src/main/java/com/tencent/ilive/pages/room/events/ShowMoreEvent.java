/*
 * A field-free request event with no options, so the listener decides what the panel shows.
 * describeContents returns 0.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Opens the more panel.
 */
@SuppressLint("ParcelCreator")
public class ShowMoreEvent implements ModuleEventInterface {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
