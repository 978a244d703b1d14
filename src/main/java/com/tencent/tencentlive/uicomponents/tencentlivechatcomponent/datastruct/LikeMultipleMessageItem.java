/*
 * A like row with item type 16, built by LikeMessageItem's getView; the distinct type keeps its
 * recycled views apart from those of type 15.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

public class LikeMultipleMessageItem extends LikeMessageItem
{
    public LikeMultipleMessageItem()
    {
        super(16);
    }
}
