/*
 * Wraps one permission outcome as an int in a public field; the constructor stores it unchecked,
 * so values other than the two the class comment names pass through unchanged.
 */
package com.tencent.ilive.pages.liveprepare.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The location permission result: 0 granted, -1 denied.
 */
@SuppressLint("ParcelCreator")
public class LocationPermissionEvent implements ModuleEventInterface {
    public int grantResult;

    public LocationPermissionEvent(int grantResult) {
        this.grantResult = grantResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
