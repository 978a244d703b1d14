package com.tencent.now.app.userinfomation.holder;

/**
 * One block of the profile list: mType picks the block (1 medal wall, 2 own fan group, 3 info
 * card, 4 joined fan groups, 5 QQ group, 6 photo wall, 7 labels, 8 yanzhi group) and mData is what
 * the block's holder binds.
 */
public class ItemModel {
  public final int mType;
  public Object mData;

  public ItemModel(int type) {
    this.mType = type;
  }
}
