package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The live ended, with the reason and who ended it.
 */
@SuppressLint("ParcelCreator")
public class PlayOverEvent implements ModuleEventInterface {
    public String reason;
    public Source source;
    /**
     * When the live ended, in milliseconds.
     */
    public long time = System.currentTimeMillis();

    public PlayOverEvent(String reason, Source source) {
        this.reason = reason;
        this.source = source;
    }

    public enum Source {
        ANCHOR_CLOSE,
        ANCHOR_EXCEPTION_AUTO_CLOSE,
        ANCHOR_SUPERVISION
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
