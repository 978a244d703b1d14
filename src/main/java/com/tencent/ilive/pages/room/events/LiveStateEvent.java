/*
 * Wraps the LiveState given to the constructor. The enum has the single constant VIDEO_CATON, so
 * every non-null event reports that one state. Any further state needs a new constant in this
 * enum.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The state of the live stream.
 */
@SuppressLint("ParcelCreator")
public class LiveStateEvent implements ModuleEventInterface {
    public LiveState liveState;

    public LiveStateEvent(LiveState liveState) {
        this.liveState = liveState;
    }

    public enum LiveState {
        VIDEO_CATON
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
