/*
 * Fieldless event type with an explicit empty constructor; it carries no data, so writeToParcel
 * writes nothing and describeContents reports no special contents.
 */
package com.tencent.tencentlive.services.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * 显示投票入口
 */

@SuppressLint("ParcelCreator")
public class ShowVoteEntryEvent implements ModuleEventInterface {

    public ShowVoteEntryEvent() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
