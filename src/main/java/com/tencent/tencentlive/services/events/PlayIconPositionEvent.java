package com.tencent.tencentlive.services.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Where the play icon sits on screen, so the vote animation can start from it.
 */
@SuppressLint("ParcelCreator")
public class PlayIconPositionEvent implements ModuleEventInterface {
    public int x;
    public int y;

    public PlayIconPositionEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
    }
}
