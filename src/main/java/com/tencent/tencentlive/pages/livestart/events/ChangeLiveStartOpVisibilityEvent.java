/*
 * Event carrying a view visibility value; PrepareLiveModule observes it and applies the value to
 * its start-live button.
 */
package com.tencent.tencentlive.pages.livestart.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

@SuppressLint("ParcelCreator")
public class ChangeLiveStartOpVisibilityEvent implements ModuleEventInterface {
    public int visibility;
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
