/*
 * Status and title are public fields set after construction. Status defaults to 0, which matches
 * neither documented result, and title defaults to null.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * The review result of a vote question: 1 passed, 2 refused.
 */
@SuppressLint("ParcelCreator")
public class VotePassEvent implements ModuleEventInterface {
    public int status;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
