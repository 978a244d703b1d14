/*
 * Holds one panel entry's operate type, icon resource id and label, plus a red-dot flag that
 * starts false; all fields stay public and mutable.
 */
package com.tencent.ilive.operatemorecomponent;

public class ItemModel {

    public int iconRes;
    public String label;
    public OnOperateClick.OperateType operateType;
    public boolean showRedDot = false;

    public ItemModel(OnOperateClick.OperateType operateType, int iconId, String name) {
        this.iconRes = iconId;
        this.label = name;
        this.operateType = operateType;
    }
}
