/*
 * Holds the display state of one selectable item. The constructor sets type, position and text and
 * starts the item visible and enabled, while index, count and checked keep their Java defaults.
 */
package com.tencent.tencentlive.uicomponents.playcomponent.model;

import com.tencent.tencentlive.uicomponents.playcomponent.OnPlayItemClick;

public class PlayItemModel {

    /**
     * Item位置序号.
     */
    public int index;

    /**
     * Item位置.
     */
    public int position;

    /**
     * 当前选中项是否enable.
     */
    public boolean enabled;

    /**
     * Item文案.
     */
    public String text;

    /**
     * Item是否可见.
     */
    public boolean visible;

    /**
     * Not set by the constructor, so it stays 0 until a caller assigns it.
     */
    public int count;

    /**
     * Item 是否选中.
     */
    public boolean checked;

    /**
     * Item类型.
     */
    public OnPlayItemClick.PlayItemType type;

    /**
     * index is not assigned here and stays 0 even when position is non-zero.
     */
    public PlayItemModel(OnPlayItemClick.PlayItemType type, int position, String text) {
        this.position = position;
        this.text = text;
        this.type = type;
        this.visible = true;
        this.enabled = true;
    }
}
