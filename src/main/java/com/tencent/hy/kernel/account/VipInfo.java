/*
 * Holds a medal id and version and moves them through an Android Parcel: writeToParcel writes the
 * two ints, and CREATOR rebuilds an object through the Parcel constructor, which reads them back.
 */
package com.tencent.hy.kernel.account;

import android.os.Parcel;
import android.os.Parcelable;

/** The medal a user's picture is framed with; carried in AnchorInfo across processes. */
public class VipInfo implements Parcelable {
    public int medalId;
    public int medalVersion;

    public VipInfo() {
    }

    /**
     * Reads in the same order that writeToParcel writes, medalId then medalVersion; swapping
     * either side would mix up the two values.
     */
    VipInfo(Parcel in) {
        medalId = in.readInt();
        medalVersion = in.readInt();
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setMedalVersion(int medalVersion) {
        this.medalVersion = medalVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(medalId);
        dest.writeInt(medalVersion);
    }

    public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
        @Override
        public VipInfo createFromParcel(Parcel in) {
            return new VipInfo(in);
        }

        @Override
        public VipInfo[] newArray(int size) {
            return new VipInfo[size];
        }
    };
}
