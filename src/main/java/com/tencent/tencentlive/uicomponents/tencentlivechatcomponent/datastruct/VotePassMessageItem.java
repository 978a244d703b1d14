/*
 * Renders a chat line as a single styled TextView, optionally prefixed with the speaker's
 * nickname. The padding, size, bold typeface, shadow and background are set only when a new view
 * is created. The text colour and content are set again for every message, so a reused view shows
 * current values.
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

public class VotePassMessageItem extends BaseMessageItem {

  public VotePassMessageItem() {
    super(12);
  }

  @Override
  public View getView(Context context, View reusableView, ViewGroup parent) {
    TextView voteTw = null;
    if (reusableView != null) {
      Integer type = (Integer) reusableView.getTag(R.id.tag_item_type);
      // This reads the itemType field directly, where other items call getItemType().
      if (type != null && type == itemType) {
        // The cast depends on views carrying this type tag being TextViews, as the ones created
        // below are.
        voteTw = (TextView) reusableView;
        voteTw.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
      }
    }

    if (voteTw == null) {
      voteTw = new TextView(context);
      voteTw.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      // Adds 15% to the line height; the extra spacing is 0.
      voteTw.setLineSpacing(0.0f, 1.15f);
      // The padding is 10dp left and right and 2dp top and bottom.
      voteTw.setPadding(UIUtil.dpToPx(context, 10), UIUtil.dpToPx(context, 2), UIUtil.dpToPx(context, 10),
          UIUtil.dpToPx(context, 2));
      voteTw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      voteTw.setTypeface(null, Typeface.BOLD);
      voteTw.setShadowLayer(1, 0, 0.5f, 0x80000000);
      voteTw.setBackgroundResource(R.drawable.chat_msg_bg);

      // The tag is what lets the reuse check above recognise this view later.
      voteTw.setTag(R.id.tag_item_type, getItemType());
    }

    // sortOrder is read as an ARGB text colour, and 0 selects the default. The style is set only
    // when the view is created; the colour is set for every message, on a new or a reused view.
    int color = message.sortOrder;
    if (color != 0) {
      voteTw.setTextColor(color);
    } else {
      voteTw.setTextColor(0xCCFFFFFF);
    }

    String name = message.getSpeaker().getNickName();
    String content;
    // With nickname "Ann" and content "yes" the text is "Ann:yes"; with an empty or null nickname
    // it is just "yes".
    if (TextUtils.isEmpty(name)) {
      content = message.getContent();
    } else {
      content = name + ":" + message.getContent();
    }
    content = LongWordBreaker.identity(content);

    voteTw.setText(content);
    return voteTw;
  }
}
