/*
 * Builds the chat row for this item type from the listitem_chat_effect_msg layout and shows the
 * message content in its msg_content_tw text view. A recycled view is kept only when its type tag
 * matches; otherwise a new one is inflated and tagged.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.tencentlive.R;

public class HintChatEffectItem extends BaseMessageItem
{
    public HintChatEffectItem()
    {
        super(9);
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent)
    {
        if (convertView != null)
        {
            Integer itemType = (Integer) convertView.getTag(R.id.tag_item_type);
            if (itemType == null || itemType != this.itemType)
            {
                convertView = null;
            }
        }

        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.listitem_chat_effect_msg, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.setTag(R.id.tag_item_type, getItemType());
        }

        TextView textView = (TextView) convertView.findViewById(R.id.msg_content_tw);
        // The shadow is applied on every bind, so reused views get it as well.
        textView.setShadowLayer(1, 0, 0.5f, 0x80000000);
        textView.setText(message.getContent());

        return convertView;
    }
}
