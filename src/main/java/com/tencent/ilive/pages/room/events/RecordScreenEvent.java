package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * A screen recording state change: 1 shows or hides the chat, 2 started, 3 stopped, 4 ended,
 * 5 asks to record.
 */
@SuppressLint("ParcelCreator")
public class RecordScreenEvent implements ModuleEventInterface {
    public int state;
    public boolean visible;
    public boolean isStarted;
    public boolean isStopped;
    public boolean showNotice;

    public RecordScreenEvent(int state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
