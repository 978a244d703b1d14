/*
 * Has no fields, so only its class carries meaning: observers registered for this class act on its
 * arrival alone, with nothing to read from it.
 */
package com.tencent.ilive.pages.liveprepare.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The prepare step finished; the modules refresh their data.
 */
@SuppressLint("ParcelCreator")
public class LivePrepareEndEvent implements ModuleEventInterface {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
