/*
 * A message element carrying raw bytes that can be passed as a Parcelable. The parent's fields are
 * written and read first and then the byte array, so both directions must keep this order.
 */
package com.tencent.now.im.proxy;

import android.os.Parcel;

/**
 * A custom (binary) element of an IM message.
 */
public class IMCustomMsgElem extends IMMsgElem {

  private byte[] data;

  public IMCustomMsgElem() {
  }

  protected IMCustomMsgElem(Parcel in) {
    super(in);
    // createByteArray returns null when writeByteArray was given null, so an unset data survives
    // the round trip.
    data = in.createByteArray();
  }

  public void setData(byte[] data) {
    this.data = data;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeByteArray(data);
  }

  /**
   * Parcel looks up CREATOR to rebuild the element.
   */
  public static final Creator<IMCustomMsgElem> CREATOR = new Creator<IMCustomMsgElem>() {
    @Override
    public IMCustomMsgElem createFromParcel(Parcel in) {
      return new IMCustomMsgElem(in);
    }

    @Override
    public IMCustomMsgElem[] newArray(int size) {
      return new IMCustomMsgElem[size];
    }
  };
}
