/*
 * Pairs an icon resource ID with a label for one menu cell.
 */
package com.tencent.now.app.room.bizplugin.moreoperatorplugin;

public class ItemModel
{
  public int iconResId;
  public String text;
}
