/*
 * Carries a LinkMicState from the link-mic operate component's interface. The public field is also
 * exposed through getState, which returns it unchanged. It stays null until the sender assigns it.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;
import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateComponent;

/**
 * The link-mic operate state changed.
 */
@SuppressLint("ParcelCreator")
public class LinkMicOperateStateChangeEvent implements ModuleEventInterface {
    public LinkMicOperateComponent.LinkMicState state;

    public LinkMicOperateComponent.LinkMicState getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
