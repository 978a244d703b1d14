/*
 * Holds the text to send exactly as passed to the constructor. No trimming, length check or null
 * check happens here, so the handler must deal with these.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Sends a chat message.
 */
@SuppressLint("ParcelCreator")
public class SendChatMessageEvent implements ModuleEventInterface {
    public String message;

    public SendChatMessageEvent(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
