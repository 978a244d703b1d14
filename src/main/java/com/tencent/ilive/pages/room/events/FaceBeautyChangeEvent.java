/*
 * Carries a beauty type and its new value as ints, both stored unchecked by the constructor; no
 * range is enforced here, so observers must bound beautyValue themselves.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * A beauty value changed; beautyType -1 resets all.
 */
@SuppressLint("ParcelCreator")
public class FaceBeautyChangeEvent implements ModuleEventInterface {
    public int beautyType;
    public int beautyValue;

    public FaceBeautyChangeEvent(int beautyType, int beautyValue) {
        this.beautyType = beautyType;
        this.beautyValue = beautyValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
