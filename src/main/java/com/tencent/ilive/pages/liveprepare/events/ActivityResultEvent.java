/*
 * Holds one activity result for the page's modules: the constructor takes requestCode, resultCode
 * and data in the same order as onActivityResult does and stores each unchecked in a public field,
 * so data may be null.
 */
package com.tencent.ilive.pages.liveprepare.events;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.content.Intent;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * An activity result the page received, for its modules.
 */
@SuppressLint("ParcelCreator")
public class ActivityResultEvent implements ModuleEventInterface {
    public int requestCode;
    public int resultCode;
    public Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
