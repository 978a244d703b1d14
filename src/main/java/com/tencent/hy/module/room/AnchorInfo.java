/*
 * Holds an anchor's profile and room state as public fields and parcels it so it can be passed
 * between components. writeToParcel and the private Parcel constructor must handle the fields in
 * the same order and with the same types, since a parcel stores no field names. A field added to
 * one must be added to the other at the same place.
 */
package com.tencent.hy.module.room;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.VipInfo;

import java.util.ArrayList;
import java.util.List;

public class AnchorInfo implements Parcelable {

  public long anchorUin;
  public int type;
  public int level;

  public String nickname = "";
  public String avatarUrl = "";
  public String signature = "";
  public long roomId;

  public long subRoomId;
  public int status;
  public int fansCount;
  public boolean isLive;
  public int gender;
  public int age;
  public List<LiveVideoInfo> liveVideos = new ArrayList<LiveVideoInfo>();

  public boolean isFollowed = false;
  public int category;
  public long startTime;
  public long endTime;
  public VipInfo vipInfo = new VipInfo();
  public long extraFlags;
  public int followState = 0;
  /** The id the user sees, and the large logo; neither is parceled. */
  public long explicitId;
  public String hdLogoUrl;

  public AnchorInfo() {
  }

  /**
   * Fields that writeToParcel skips keep their initial values: signature is empty, followState 0,
   * explicitId 0 and hdLogoUrl null.
   */
  private AnchorInfo(Parcel in) {
    anchorUin = in.readLong();
    type = in.readInt();
    level = in.readInt();
    roomId = in.readLong();
    nickname = in.readString();
    avatarUrl = in.readString();
    subRoomId = in.readLong();
    status = in.readInt();
    fansCount = in.readInt();
    isLive = in.readByte() != 0;
    gender = in.readInt();
    age = in.readInt();
    // Reads into the list created by the field initializer.
    in.readTypedList(liveVideos, LiveVideoInfo.CREATOR);
    isFollowed = in.readByte() != 0;
    category = in.readInt();
    startTime = in.readLong();
    endTime = in.readLong();
    // Yields null when a null vipInfo was written, which replaces the default object.
    vipInfo = in.readParcelable(VipInfo.class.getClassLoader());
    extraFlags = in.readLong();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(anchorUin);
    dest.writeInt(type);
    dest.writeInt(level);
    dest.writeLong(roomId);
    dest.writeString(nickname);
    dest.writeString(avatarUrl);
    dest.writeLong(subRoomId);
    dest.writeInt(status);
    dest.writeInt(fansCount);
    dest.writeByte((byte) (isLive ? 1 : 0));
    dest.writeInt(gender);
    dest.writeInt(age);
    dest.writeTypedList(liveVideos);
    dest.writeByte((byte) (isFollowed ? 1 : 0));
    dest.writeInt(category);
    dest.writeLong(startTime);
    dest.writeLong(endTime);
    dest.writeParcelable(vipInfo, flags);
    dest.writeLong(extraFlags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AnchorInfo> CREATOR = new Parcelable.Creator<AnchorInfo>() {
    @Override
    public AnchorInfo createFromParcel(Parcel in) {
      return new AnchorInfo(in);
    }

    @Override
    public AnchorInfo[] newArray(int size) {
      return new AnchorInfo[size];
    }
  };

  /**
   * Recreates the list if it was set to null, then adds.
   */
  public void addLiveVideo(LiveVideoInfo info) {
    if (liveVideos == null) {
      liveVideos = new ArrayList<LiveVideoInfo>();
    }
    liveVideos.add(info);
  }

  /**
   * Returns avatarUrl at the size of the given type, through UrlConfig.getHeadImageUrl. An empty
   * one is returned unchanged.
   */
  public String getAvatarUrl(int type) {
    return TextUtils.isEmpty(avatarUrl) ? avatarUrl : UrlConfig.getHeadImageUrl(avatarUrl, type);
  }

  /**
   * Never returns null; a null nickname becomes an empty string.
   */
  public String getNickname() {
    return nickname == null ? "" : nickname;
  }
}
