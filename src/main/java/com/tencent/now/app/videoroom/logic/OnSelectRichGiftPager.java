package com.tencent.now.app.videoroom.logic;

/**
 * The gift panel opened (isSelected) or closed its rich gift page, so the rich gift views can be
 * built ahead or dropped.
 */
public class OnSelectRichGiftPager {
    public boolean isSelected;
}
