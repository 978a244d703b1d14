/*
 * Renders a system notice as a bare bold TextView with a chat bubble background, built in code
 * without a layout. getView reuses a recycled view only when its item-type tag is 3, styles new
 * views once, then sets the colour and the text for the current message.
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
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.LongWordBreaker;

public class SystemMessageItem extends BaseMessageItem {

    public SystemMessageItem() {
        // Type 3 is stored on created views and checked when a view is recycled.
        super(3);
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        TextView contentTextView = null;
        if (convertView != null) {
            Integer tag = (Integer) convertView.getTag(R.id.tag_item_type);
            // Reused only when the tag matches, and then the layout params are reapplied.
            if ((tag != null) && tag == itemType) {
                // The recycled view itself is the TextView, because new views are created as a
                // bare TextView below.
                contentTextView = (TextView) convertView;
                contentTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (contentTextView == null) {
            contentTextView = new TextView(context);
            contentTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Styling runs only when the view is created.
            contentTextView.setLineSpacing(0.0f, 1.15f);
            contentTextView.setPadding(UIUtil.dpToPx(context, 10), UIUtil.dpToPx(context, 2),
                    UIUtil.dpToPx(context, 10), UIUtil.dpToPx(context, 2));
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            contentTextView.setTypeface(null, Typeface.BOLD);
            contentTextView.setShadowLayer(1, 0, 0.5f, 0x80000000);
            contentTextView.setBackgroundResource(R.drawable.chat_msg_bg);
            contentTextView.setTag(R.id.tag_item_type, getItemType());
        }
        // The colour is set for every message, on a new or a recycled view. A non-zero sortOrder
        // is used as the text colour, and 0 gives 0xCCFFFFFF.
        if (message.sortOrder != 0) {
            contentTextView.setTextColor(message.sortOrder);
        } else {
            contentTextView.setTextColor(0xCCFFFFFF);
        }
        String speaker = message.getSpeaker().getNickName();
        // A non-empty speaker is joined to the content with a colon and no space, so speaker
        // "Host" and content "hi" give "Host:hi". Otherwise only the content is shown.
        String content = (TextUtils.isEmpty(speaker) ? message.getContent() : speaker + ":" + message.getContent());
        LongWordBreaker.identity(content);
        contentTextView.setText(content);

        return contentTextView;
    }

}
