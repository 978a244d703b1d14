/*
 * Names the component whose content loaded, using the string passed to the constructor. Any
 * handler that compares names depends on the sender and the listener spelling that string the same
 * way.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * A component loaded its content.
 */
@SuppressLint("ParcelCreator")
public class OnComponentContentLoadEvent implements ModuleEventInterface {
    public String componentName;

    public OnComponentContentLoadEvent(String componentName) {
        this.componentName = componentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
