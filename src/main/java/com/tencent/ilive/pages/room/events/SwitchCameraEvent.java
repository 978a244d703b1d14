/*
 * A field-free request event that names no target camera, so the handler decides which side comes
 * next. describeContents returns 0.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Switches between front and back camera.
 */
@SuppressLint("ParcelCreator")
public class SwitchCameraEvent implements ModuleEventInterface {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
