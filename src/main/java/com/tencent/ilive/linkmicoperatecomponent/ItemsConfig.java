/*
 * Builds the list of entries shown in the link-mic operate dialog's grid.
 */
package com.tencent.ilive.linkmicoperatecomponent;

import com.tencent.ilive.linkmicoperatecomponent_interface.LinkMicOperateClickListener;

import java.util.ArrayList;

/**
 * Desc: grid items of the link-mic operate dialog
 */
public class ItemsConfig {

    /**
     * Returns a new list on every call, holding one PK battle entry with its title, icon and a
     * null last argument.
     */
    public static ArrayList<ItemModel> createItems() {
        ArrayList<ItemModel> items = new ArrayList<ItemModel>();

        items.add(new ItemModel(LinkMicOperateClickListener.OperateType.LINK_MIC_PK_BATTLE, "PK对战",
                R.drawable.link_mic_operate_pk_battle, null));

        return items;
    }

}
