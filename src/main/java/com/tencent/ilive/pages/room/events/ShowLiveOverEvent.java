package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Shows the live-over page.
 */
@SuppressLint("ParcelCreator")
public class ShowLiveOverEvent implements ModuleEventInterface {
    public String msg;
    public Source source;

    public ShowLiveOverEvent(String msg, Source source) {
        this.msg = msg;
        this.source = source;
    }

    /**
     * Why the live-over page shows.
     */
    public enum Source {
        ANCHOR_EXIT;

        /** The number the reports carry for this source. */
        public final int value = ordinal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
