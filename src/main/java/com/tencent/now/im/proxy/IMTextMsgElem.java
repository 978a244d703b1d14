/*
 * A message element carrying a string that can be passed as a Parcelable. The parent's fields go
 * first and then the text; reading must follow the same order as writeToParcel.
 */
package com.tencent.now.im.proxy;

import android.os.Parcel;

/**
 * A text element of an IM message.
 */
public class IMTextMsgElem extends IMMsgElem {

  private String text;

  public IMTextMsgElem() {
  }

  protected IMTextMsgElem(Parcel in) {
    super(in);
    // readString gives back null when a null text was written.
    text = in.readString();
  }

  public void setText(String text) {
    this.text = text;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(text);
  }

  public static final Creator<IMTextMsgElem> CREATOR = new Creator<IMTextMsgElem>() {
    @Override
    public IMTextMsgElem createFromParcel(Parcel in) {
      return new IMTextMsgElem(in);
    }

    @Override
    public IMTextMsgElem[] newArray(int size) {
      return new IMTextMsgElem[size];
    }
  };
}
