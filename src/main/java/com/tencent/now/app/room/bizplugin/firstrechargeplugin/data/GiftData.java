/*
 * Carries one award gift's id and name and parcels them as an int followed by a string.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftData implements Parcelable {
  public int giftId;
  public String giftName;

  public GiftData() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<GiftData> CREATOR =
      new Parcelable.Creator<GiftData>() {
        // Reads in the same order writeToParcel writes, id first and then name; a mismatch would
        // shift the values.
        public GiftData createFromParcel(Parcel source) {
          GiftData gd = new GiftData();
          gd.giftId = source.readInt();
          gd.giftName = source.readString();
          return gd;
        }
        public GiftData[] newArray(int size) {
          return new GiftData[size];
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(giftId);
    dest.writeString(giftName);
  }
}
