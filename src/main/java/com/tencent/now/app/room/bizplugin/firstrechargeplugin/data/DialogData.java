/*
 * Holds one popup configuration built from a server config entry and makes it Parcelable, so it
 * can travel in a Parcel, with its GiftData entries carried inside the gifts list.
 */
package com.tencent.now.app.room.bizplugin.firstrechargeplugin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DialogData implements Parcelable {
  public int type; // 弹出类型
  public String windowPhoto; // 窗口图片
  public String bubbleWord;
  /**
   * Both lists start empty so that builders can add to them directly; createFromParcel replaces
   * them with the lists it reads back.
   */
  public ArrayList<String> ruleWords = new ArrayList<String>();
  public ArrayList<GiftData> gifts = new ArrayList<GiftData>();
  public int coinNum;
  public String buttonPhoto; // 赠送按钮的图片
  public String windowWord;

  public DialogData() {}

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reads in exactly the order writeToParcel writes: type, windowPhoto, ruleWords, bubbleWord,
   * gifts, coinNum, buttonPhoto, windowWord. Changing one side without the other assigns values to
   * the wrong fields.
   */
  public static final Parcelable.Creator<DialogData> CREATOR =
      new Creator<DialogData>() {
        public DialogData createFromParcel(Parcel source) {
          DialogData dd = new DialogData();
          dd.type = source.readInt();
          dd.windowPhoto = source.readString();
          dd.ruleWords = source.readArrayList(String.class.getClassLoader());
          dd.bubbleWord = source.readString();
          dd.gifts = source.readArrayList(GiftData.class.getClassLoader());
          dd.coinNum = source.readInt();
          dd.buttonPhoto = source.readString();
          dd.windowWord = source.readString();
          return dd;
        }

        public DialogData[] newArray(int size) {
          return new DialogData[size];
        }
      };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(type);
    dest.writeString(windowPhoto);
    dest.writeList(ruleWords);
    dest.writeString(bubbleWord);
    // writeList stores each GiftData through its own writeToParcel, which is why the reader passes
    // GiftData's class loader.
    dest.writeList(gifts);
    dest.writeInt(coinNum);
    dest.writeString(buttonPhoto);
    dest.writeString(windowWord);
  }
}
