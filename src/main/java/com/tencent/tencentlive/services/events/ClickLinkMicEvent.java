/*
 * Fieldless event type for the module event bus; it carries no data, so writeToParcel writes
 * nothing and describeContents reports no special contents.
 */
package com.tencent.tencentlive.services.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

@SuppressLint("ParcelCreator")
public class ClickLinkMicEvent implements ModuleEventInterface {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
