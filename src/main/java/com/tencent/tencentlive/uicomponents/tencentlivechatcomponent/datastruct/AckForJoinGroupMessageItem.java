/*
 * List item for message type 14. It shows non-empty content as bold pale-yellow text in a chat
 * bubble and returns an empty View for empty content. It recycles convertView only when its
 * item-type tag matches, and otherwise creates and tags a new TextView.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.tencentlive.R;

public class AckForJoinGroupMessageItem extends BaseMessageItem {
    public AckForJoinGroupMessageItem() {
        super(14);
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        String content = message.getContent();

        if (TextUtils.isEmpty(content)) {
            return new View(context);
        }

        TextView tv = null;
        Integer itemType = null;
        // A matching convertView keeps the colour, padding and background it got at creation, so
        // only the layout params and text are reset here.
        if (convertView != null && (itemType = (Integer)convertView.getTag(R.id.tag_item_type)) != null && itemType == this.itemType) {
            tv = (TextView) convertView;
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (tv == null) {
            tv = new TextView(context);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextColor(0xfffff198);
            tv.setPadding(UIUtil.dpToPx(context, 8.0F), UIUtil.dpToPx(context, 2.0F), UIUtil.dpToPx(context, 8.0F), UIUtil.dpToPx(context, 2.0F));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setBackgroundResource(R.drawable.chat_msg_bg);
            tv.setTag(R.id.tag_item_type, getItemType());
        }
        tv.setText(content);
        return tv;
    }
}
