/*
 * Carries one video id through an Android Parcel: writeToParcel writes it as a string, and CREATOR
 * rebuilds the object through the Parcel constructor.
 */
package com.tencent.hy.module.room;

import android.os.Parcel;
import android.os.Parcelable;

/** A live video of the anchor, by its video id; carried in AnchorInfo across processes. */
public class LiveVideoInfo implements Parcelable {
    public String videoId;

    public LiveVideoInfo() {
    }

    /**
     * Reads the one string that writeToParcel wrote; a null id is read back as null.
     */
    LiveVideoInfo(Parcel in) {
        videoId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
    }

    public static final Creator<LiveVideoInfo> CREATOR = new Creator<LiveVideoInfo>() {
        @Override
        public LiveVideoInfo createFromParcel(Parcel in) {
            return new LiveVideoInfo(in);
        }

        @Override
        public LiveVideoInfo[] newArray(int size) {
            return new LiveVideoInfo[size];
        }
    };
}
