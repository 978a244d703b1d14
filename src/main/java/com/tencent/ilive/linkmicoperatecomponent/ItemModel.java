/*
 * Holds one entry of the link-mic operate panel: the OperateType a tap on it triggers, its title,
 * its icon resource and a description. All four are set once in the constructor. Getters cover
 * every field except desc.
 */
package com.tencent.ilive.linkmicoperatecomponent;

import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateClickListener;

/**
 * One entry of the link-mic operate panel.
 */
public class ItemModel {
    public LinkMicOperateClickListener.OperateType operateType;
    public String title;
    public int iconRes;
    public String desc;

    public ItemModel(LinkMicOperateClickListener.OperateType operateType, String title, int iconRes, String desc) {
        this.operateType = operateType;
        this.title = title;
        this.iconRes = iconRes;
        this.desc = desc;
    }

    public LinkMicOperateClickListener.OperateType getOperateType() {
        return operateType;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
