/*
 * Carries the touched area as the Rect handed to the constructor. The event keeps that same Rect
 * reference, so a sender that changes the Rect afterwards changes what handlers read.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.graphics.Rect;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The user touched the video to focus there.
 */
@SuppressLint("ParcelCreator")
public class FocusEvent implements ModuleEventInterface {
    public Rect focusPoint;

    public FocusEvent(Rect focusPoint) {
        this.focusPoint = focusPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
