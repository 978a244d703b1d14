/*
 * List item for message type 13. It shows its content as bold, 80% opaque white text in a chat
 * bubble only when the content contains the marker text 求讲解, colouring everything from the marker
 * to the end in green; any other content renders as an empty View. getView reuses convertView when
 * its tag records the same item type, and otherwise builds and tags a new TextView.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.tencentlive.R;

public class AckForIntroduceMessageItem extends BaseMessageItem {
    public AckForIntroduceMessageItem() {
        super(13);
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        String content = message.getContent();

        if (!TextUtils.isEmpty(content) && content.contains("求讲解")){
            TextView tv = null;
            Integer itemType = null;
            // Reuse is keyed on the R.id.tag_item_type tag, so an untagged view, or one recycled
            // from another item type, is never cast to TextView here.
            if (convertView != null && (itemType = (Integer)convertView.getTag(R.id.tag_item_type)) != null && itemType == this.itemType) {
                tv = (TextView) convertView;
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (tv == null) {
                tv = new TextView(context);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setTextColor(0xCCFFFFFF);
                tv.setPadding(UIUtil.dpToPx(context, 4.0F), UIUtil.dpToPx(context, 2.0F), UIUtil.dpToPx(context, 8.0F), UIUtil.dpToPx(context, 2.0F));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setBackgroundResource(R.drawable.chat_msg_bg);
                tv.setTag(R.id.tag_item_type, getItemType());
            }

            SpannableString ss = new SpannableString(content);
            // The span runs from the first occurrence of the marker to the end. For content
            // "abc求讲解" it covers index 3 up to 6.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2DEEA3")), content.indexOf("求讲解"), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(ss);
            return tv;
        }
        return new View(context);
    }
}
