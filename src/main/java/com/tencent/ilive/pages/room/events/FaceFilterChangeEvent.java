/*
 * Carries a filter name and strength, both stored unchecked by the constructor: filterName may be
 * null and filterValue outside its range, so observers must check both before applying them.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * A filter was chosen; an empty name removes it. filterValue is 0..100.
 */
@SuppressLint("ParcelCreator")
public class FaceFilterChangeEvent implements ModuleEventInterface {
    public String filterName;
    public int filterValue;

    public FaceFilterChangeEvent(String filterName, int filterValue) {
        this.filterName = filterName;
        this.filterValue = filterValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
