/*
 * Carries no fields; the failure is told only by the class, so an observer learns that preparing
 * failed but not why.
 */
package com.tencent.ilive.pages.liveprepare.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The prepare step failed.
 */
@SuppressLint("ParcelCreator")
public class LivePrepareErrEndEvent implements ModuleEventInterface {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
