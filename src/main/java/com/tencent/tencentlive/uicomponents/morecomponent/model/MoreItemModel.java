/*
 * Mutable data holder for one menu item: id, title, a type from OnMoreItemClick.MoreItemType, icon
 * resource, display flags, business type and sort order, all public fields that callers read and
 * write directly.
 */
package com.tencent.tencentlive.uicomponents.morecomponent.model;

import com.tencent.tencentlive.uicomponents.morecomponent.OnMoreItemClick;

public class MoreItemModel {
    public int itemId;

    public String title;

    public OnMoreItemClick.MoreItemType type;

    public int iconResId;

    public boolean visible;

    public boolean selected;

    public int businessType;

    public boolean enabled;
    /**
     * The icon a disabled item shows instead; 0 keeps its own.
     */
    public int sortOrder;

    /**
     * Only visible and enabled start true; selected stays false and iconResId, businessType and
     * sortOrder stay 0 until a caller sets them.
     */
    public MoreItemModel(OnMoreItemClick.MoreItemType type, int itemId, String title) {
        this.itemId = itemId;
        this.title = title;
        this.type = type;
        this.visible = true;
        this.enabled = true;
    }
}
