/*
 * Carries the bubble's shown flag from the constructor; bubbleHeight is not a constructor
 * argument, so it stays 0 unless the poster sets it before posting.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The shopping bubble was shown or hidden.
 */
@SuppressLint("ParcelCreator")
public class ECommerceBubbleVisibilityEvent implements ModuleEventInterface {
    public boolean mBubbleShow;

    public ECommerceBubbleVisibilityEvent(boolean mBubbleShow) {
        this.mBubbleShow = mBubbleShow;
    }
    public int bubbleHeight;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
