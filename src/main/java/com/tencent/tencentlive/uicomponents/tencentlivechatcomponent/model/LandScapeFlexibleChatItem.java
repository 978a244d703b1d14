/*
 * Landscape variant of the gift row: it inflates its own layout and, after the base class fills
 * the text, switches the row background by whether the message's gift is a combo. A combo gift
 * shows the luxury_item_image_bkg image and removes the root background; any other message hides
 * that image and sets chat_msg_bg. Each branch sets both views because rows are reused and may
 * still carry the other state.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.tencentlive.R;

public class LandScapeFlexibleChatItem extends FlexibleChatItem {

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        convertView = super.getView(context, convertView, parent);

        ImageView bgIv = convertView.findViewById(R.id.luxury_item_image_bkg);

        if (this.message.gift != null && this.message.gift.combo) {
            convertView.findViewById(R.id.item_root).setBackground(null);
            bgIv.setVisibility(View.VISIBLE);
        } else {
            bgIv.setVisibility(View.GONE);
            convertView.findViewById(R.id.item_root).setBackgroundResource(R.drawable.chat_msg_bg);
        }
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_landscape_flexible_msg;
    }
}
