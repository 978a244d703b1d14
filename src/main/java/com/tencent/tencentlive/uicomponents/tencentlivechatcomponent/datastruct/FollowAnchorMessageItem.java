/*
 * Builds the chat row for this message type as one styled TextView that shows the message content.
 * getView reuses the recycled view only when its R.id.tag_item_type tag matches this item's type.
 * Otherwise it creates a TextView with white bold 14 sp text, padding, a shadow and the chat
 * background, and tags it so later calls can recognize it.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.LongWordBreaker;

public class FollowAnchorMessageItem extends BaseMessageItem
{
    public FollowAnchorMessageItem()
    {
        // This type is both compared with and written into the view tag in getView.
        super(10);
    }

    /**
     * 获取数据的view结构
     */
    @Override
    public View getView(Context context, View convertView, ViewGroup parent)
    {
        TextView view = null;
        // A recycled view is reused only when its tag matches itemType, so views of other types
        // are never cast to TextView. Otherwise a new TextView is made.
        if (convertView != null)
        {
            Integer itemType = (Integer) convertView.getTag(R.id.tag_item_type);
            if (itemType != null && itemType == this.itemType)
            {
                view = (TextView) convertView;
                // Only the layout params are reset on a reused view; its colour, padding, shadow
                // and background are kept from when it was created.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        if (view == null)
        {
            view = new TextView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setTextColor(Color.WHITE);
            view.setLineSpacing(0, 1.15f);
            // Padding is converted from dp, so it scales with screen density: 10 dp at the sides,
            // 2 dp at top and bottom.
            view.setPadding(UIUtil.dpToPx(context, 10.0F),
                    UIUtil.dpToPx(context, 2.0F),
                    UIUtil.dpToPx(context, 10.0F),
                    UIUtil.dpToPx(context, 2.0F));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTypeface(null, Typeface.BOLD);
            view.setShadowLayer(1, 0, 0.5f, 0x80000000);
            view.setBackgroundResource(R.drawable.chat_msg_bg);
            view.setTag(R.id.tag_item_type, getItemType());
        }

        // The text is set on every call, for new and reused views alike.
        String content = message.getContent();
        LongWordBreaker.identity(content);

        view.setText(content);
        return view;
    }
}
