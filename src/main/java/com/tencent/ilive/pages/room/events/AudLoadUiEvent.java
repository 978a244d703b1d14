/*
 * Carries one short, source, set only through the constructor and stored unchecked; observers of
 * this class read it from the public field.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The audience list asks for its UI.
 */
@SuppressLint("ParcelCreator")
public class AudLoadUiEvent implements ModuleEventInterface {
    public short source;

    public AudLoadUiEvent(short source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
