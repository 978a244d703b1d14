/*
 * Fills one landscape chat row for a gift message as a single line reading nickname, 送出, gift
 * name, gift icon and gift count. A recycled view is reused only when its type tag matches this
 * item's message type; otherwise a new layout is inflated. Widths are estimated in character units
 * from measureTextWidth (a CJK ideograph counts 1, any other character 0.5, rounded up) times a
 * 14dp text size. The nickname and gift name are then cut with an ellipsis so the row fits the
 * parent width. equals treats two items as equal when their message data are equal.
 */
package com.tencent.ilive.uicomponent.chatcomponent.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.chatcomponent.ChatComponentImpl;
import com.tencent.ilive.uicomponent.chatcomponent.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.CenterIconImageSpan;
import com.tencent.now.widget.CircleImageView;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.ChatLinkMovementMethod;
import com.tencent.ilive.uicomponent.chatcomponent.helper.LongWordBreaker;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.GiftChatItemData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

public class LandScapeFlexibleChatItem extends PublicScreenItem {

    /**
     * Base tag for the debug logs; the layout trace below logs under this tag plus "_text".
     */
    public final String logTag = "LandScapeFlexibleChatItem";
    /**
     * Appended after a cut nickname or gift name; the cut lengths leave room for it and for one
     * final character.
     */
    public final String ellipsis = "...";

    public LandScapeFlexibleChatItem(ChatMessageData data, ChatComponentImpl adapter) {
        super(data, adapter);
    }

    @Override
    public View createView(Context context, View convertView, final ViewGroup parent) {
        View item = convertView;
        // 类型不一致的view不复用
        Integer type = item != null ? (Integer) item.getTag(R.id.tag_item_type) : null;
        // The type tag is written only when a view is inflated below, so a view with no tag or
        // another message type is dropped and a fresh one is built.
        if (item == null || type == null || type != getMessageType()) {
            item = null;
        }
        // convertview不为空 并且不需要渲染
        if (null != item && !needsRender) {
            // Reached only when a matching view is reused and needsRender was already false; every
            // other case sets it to true.
            needsRender = false;
        } else {
            needsRender = true;
        }
        if (item == null) {
            adapter.getLogger().e("FlexibleChatItem", "convertView = null, need get new");
            item = View.inflate(context, R.layout.listitem_landscape_flexible_msg, null);
            // AbsListView params because the row is placed in a list, wrapped to its content on
            // both axes.
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setTag(R.id.tag_item_type, getMessageType());
        }
        ImageView bkgImage = (ImageView) item.findViewById(R.id.luxury_item_image_bkg);
        TextView text = (TextView) item.findViewById(R.id.msg_content_tw);

        // Combo gifts show the full background image and clear the root background; all other
        // messages hide the image and use chat_msg_bg.
        if (messageData.giftInfo != null && messageData.giftInfo.comboFlag) {
            item.findViewById(R.id.item_root).setBackground(null);
            bkgImage.setVisibility(View.VISIBLE);
        } else {
            bkgImage.setVisibility(View.GONE);
            item.findViewById(R.id.item_root).setBackgroundResource(R.drawable.chat_msg_bg);
        }
        if (messageData != null && messageData.speakerInfo.nickName != null) {
            text.setText(null);
            int contentWidth;
            if (parent != null) {
                // Falls back to 291dp when no parent is given.
                contentWidth = parent.getWidth();
            } else {
                contentWidth = UIUtil.dpToPx(text.getContext(), 291f);
            }
            // This pixel size also serves as the width of one character unit in every budget
            // below.
            int textSize = UIUtil.dpToPx(text.getContext(), 14f);
            adapter.getLogger().d(logTag + "_text", "textSize is " + textSize);
            adapter.getLogger().d(logTag + "_text", "contentWidth is " + contentWidth);

            // Only a three-item layout of gift name text, image and count text is drawn; the casts
            // rely on that order, and any other item count leaves the text empty.
            if (messageData.giftItemData != null && messageData.giftItemData.items.size() == 3) {
                GiftChatItemData.TextItem giftNameItem = (GiftChatItemData.TextItem) messageData.giftItemData.items.get(0);
                GiftChatItemData.ImageItem imageItem = (GiftChatItemData.ImageItem) messageData.giftItemData.items.get(1);
                GiftChatItemData.TextItem giftCountItem = (GiftChatItemData.TextItem) messageData.giftItemData.items.get(2);

                Bitmap drawable = imageItem.bitmap;
                BitmapDrawable imgDrawable = new BitmapDrawable(drawable);
                int giftIconHeight = UIUtil.dpToPx(context, 28f);
                // Scales the icon to 28dp high and keeps its aspect ratio, e.g. intrinsic 60x40
                // with a height of 84px gives 60 * 84 / 40 = 126px; an intrinsic height of 0 would
                // divide by zero.
                int giftIconWidth = (imgDrawable.getIntrinsicWidth() * giftIconHeight) / imgDrawable.getIntrinsicHeight();
                adapter.getLogger().d(logTag + "_text", "iconWidth is " + giftIconWidth);

                // The count's unit width is doubled and then multiplied by textSize below, e.g.
                // "x10" measures 1.5, rounds to 2, and reserves 4 units.
                int giftCountLength = measureTextWidth(giftCountItem.text) * 2;

                adapter.getLogger().d(logTag + "_text", "giftCountLength is " + giftCountLength);

                // Pixels left for the names after the icon, two spare units and the count, e.g.
                // 1000 - 126 - 2 * 42 - 4 * 42 = 622.
                int namesSpace = contentWidth - giftIconWidth - textSize * 2 - giftCountLength * textSize;
                adapter.getLogger().d(logTag + "_text", "namesSpace is " + namesSpace);

                int giftNameItemLength = measureTextWidth(giftNameItem.text);
                adapter.getLogger().d(logTag + "_text", "giftNameItemLength is " + giftNameItemLength);

                // The gift name starts with a budget of at most 3 units and may grow later only if
                // the nickname leaves space over.
                final int giftNameMaxLength = 3;

                //实际的礼物名称长度
                int logicalGiftNameLength = (giftNameItemLength > giftNameMaxLength ? giftNameMaxLength : giftNameItemLength);

                //是否要截断礼物和用户名称的标志
                boolean needSplitGiftName = false;
                boolean needSplitSpeakerName = false;

                //计算信息昵称显示的剩余位置(已经减去头像和空格)
                int speakerNameExtraSpace = namesSpace - (logicalGiftNameLength + 2) * textSize;
                // The nickname budget takes the capped gift name plus two more units off
                // namesSpace, e.g. 622 - (3 + 2) * 42 = 412.
                adapter.getLogger().d(logTag + "_text", "speakerNameExtraSpace is " + speakerNameExtraSpace);

                //发送者信息名称
                String speaker = messageData.speakerInfo.nickName.trim();
                adapter.getLogger().d(logTag + "_text", "speakerNameChars is " + speaker);

                // Unit width of the trimmed nickname; e.g. 12 ideographs give 12 * 42 = 504px,
                // which exceeds 412 and takes the cutting branch.
                int speakerNameLength = measureTextWidth(speaker);
                adapter.getLogger().d(logTag + "_text", "speakerNameLength is " + speakerNameLength);

                int speakerNameSpace = speakerNameLength * textSize;
                adapter.getLogger().d(logTag + "_text", "speakerNameSpace is " + speakerNameSpace);
                adapter.getLogger().d(logTag + "_text", "speakerNameExtraSpace is " + speakerNameExtraSpace);

                if (speakerNameSpace > speakerNameExtraSpace) {
                    //显示不完，要截断
                    adapter.getLogger().d(logTag + "_text", "speakerNameSpace > speakerNameExtraSpace");
                    adapter.getLogger().d(logTag + "_text", "speakerNameSpace " + speakerNameSpace);
                    adapter.getLogger().d(logTag + "_text", "speakerNameExtraSpace " + speakerNameExtraSpace);

                    // The nickname is cut to the units that fit, e.g. 412 / 42 = 9, and the gift
                    // name keeps its 3-unit cap, marked for cutting if it was longer.
                    speakerNameLength = speakerNameExtraSpace / textSize;
                    needSplitSpeakerName = true;
                    adapter.getLogger().d(logTag + "_text", "needSplitSpeakerName");
                    if (logicalGiftNameLength < giftNameItemLength) { //礼物名称原先就没显示全，截短名称+后面的
                        adapter.getLogger().d(logTag + "_text", "needSplitGiftName");
                        needSplitGiftName = true;
                    }
                } else {
                    // The nickname fits, so a gift name longer than 3 units may take the leftover
                    // gap: it is shown whole when the gap exceeds its missing units plus 2.
                    adapter.getLogger().d(logTag + "_text", "speakerNameSpace <= speakerNameExtraSpace");
                    //显示得下，检测礼物名字，但差1个名字+1个空格
                    if (logicalGiftNameLength < giftNameItemLength) {
                        adapter.getLogger().d(logTag + "_text", "giftNameLength < giftNameItemLength");
                        adapter.getLogger().d(logTag + "_text", "giftNameLength " + logicalGiftNameLength);
                        adapter.getLogger().d(logTag + "_text", "giftNameItemLength " + giftNameItemLength);
                        int needFullSpace = (giftNameItemLength - logicalGiftNameLength + 2) * textSize;
                        int speakerExtraSpaceGap = speakerNameExtraSpace - speakerNameSpace;
                        if (speakerExtraSpaceGap > needFullSpace) {
                            adapter.getLogger().d(logTag + "_text", "speakerNameExtraSpace - speakerNameSpace > needFullSpace");
                            adapter.getLogger().d(logTag + "_text", "speakerNameExtraSpace " + speakerNameExtraSpace);
                            adapter.getLogger().d(logTag + "_text", "needFullSpace " + needFullSpace);
                            adapter.getLogger().d(logTag + "_text", "speakerNameSpace " + speakerNameSpace);

                            //剩余位置全放得下
                            logicalGiftNameLength = giftNameItemLength;
                        } else {
                            adapter.getLogger().d(logTag + "_text", "speakerNameExtraSpace - speakerNameSpace <= needFullSpace");
                            needSplitGiftName = true;
                            // Otherwise the gap grows the gift budget partly, e.g. a gap of 100px
                            // with 42px units adds (100 - 2) / 42 = 2 units, for 5.
                            int extraGiftShowCount = (speakerExtraSpaceGap - 2) / textSize;

                            logicalGiftNameLength = logicalGiftNameLength + extraGiftShowCount;
                            adapter.getLogger().d(logTag + "_text", "giftNameLength " + logicalGiftNameLength);
                        }
                    }
                }

                speaker = speaker.trim();
                if (needSplitSpeakerName) {
                    adapter.getLogger().d(logTag + "_text", "needSplitSpeakerName");
                    adapter.getLogger().d(logTag + "_text", "speakerName " + speaker);
                    adapter.getLogger().d(logTag + "_text", "speakerNameLength " + speakerNameLength);
                    // Keeps the fitted units minus one for the last character and two for the
                    // ellipsis, e.g. 9 becomes 6 before truncateBeforeIndex and "..." are applied.
                    int showSpeakerNameLength = speakerNameLength - 1 - 2; //将最后一个字和...因为最后留出来
                    speaker = LongWordBreaker.truncateBeforeIndex(speaker, showSpeakerNameLength);
                    speaker += ellipsis;
                    adapter.getLogger().d(logTag + "_text", "speakerName " + speaker);
                    adapter.getLogger().d(logTag + "_text", "speakerNameLength " + speakerNameLength);
                }

                String giftNameStr = "送出" + giftNameItem.text;

                if (needSplitGiftName) {
                    adapter.getLogger().d(logTag + "_text", "needSplitGiftName");
                    // A budget of 1 or less keeps the full name; otherwise budget minus one
                    // characters are kept, e.g. 5 keeps the first 4 characters then "...". No
                    // character measures more than one unit, so the budget never exceeds the
                    // name's length.
                    if (logicalGiftNameLength > 1) {
                        giftNameStr = "送出" + giftNameItem.text.substring(0, logicalGiftNameLength - 1) + ellipsis; //将最后一个字和...因为最后留出来
                    }
                    adapter.getLogger().d(logTag + "_text", "giftName " + giftNameStr);
                    adapter.getLogger().d(logTag + "_text", "giftNameLength " + logicalGiftNameLength);
                }

                int length;

                int currentLayoutType = layoutType;

                // The nickname and a trailing space get three spans over the same range: bold, a
                // click span carrying this message data, and white at 0xCC alpha.
                StringBuffer buf = new StringBuffer();
                buf.append(speaker).append(" ");
                SpannableString nameText = new SpannableString(buf);

                nameText.setSpan(new StyleSpan(Typeface.BOLD), 0, buf.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                nameText.setSpan(new NoLineClickSpan(this.messageData, buf.toString(),
                                chatComponent), 0, buf.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                nameText.setSpan(new ForegroundColorSpan(0xCCFFFFFF), 0, buf.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.append(nameText);


                // A movement method is needed for click spans in a TextView to receive taps; long
                // clicks are turned off so they do not take over the tap.
                text.setMovementMethod(ChatLinkMovementMethod.getInstance());
                text.setLongClickable(false);

                adapter.getLogger().d("LandScapeFlexibleChatItem", "getView: name is " + nameText.toString());

                int giftNamelength;

                SpannableString msgText = new SpannableString(giftNameStr);

                giftNamelength = giftNameStr.length();
                // The style span covers the whole string, including the 送出 prefix; when underlined
                // is set, bold chooses a bold or normal weight.
                if (giftNameItem.underlined) {
                    length = giftNameItem.bold ? Typeface.BOLD : Typeface.NORMAL;
                    msgText.setSpan(new StyleSpan(length), 0, giftNamelength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (giftNameItem.sizeSpecified) {
                    length = giftNameItem.textSize;
                    msgText.setSpan(new ForegroundColorSpan(length), 0, giftNameStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                text.append(msgText);

                // A three-character placeholder that the image span replaces on screen; the
                // drawable bounds must be set first or the icon has no size.
                SpannableString picText = new SpannableString("pic");
                imgDrawable.setBounds(0, 0, giftIconWidth, giftIconHeight);
                CenterIconImageSpan icon = new CenterIconImageSpan(imgDrawable);
                picText.setSpan(icon, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                text.append(picText);

                String giftCountStr = giftCountItem.text;
                LongWordBreaker.identity(giftCountStr);
                // The count gets the same optional style span as the gift name.
                SpannableString x2 = new SpannableString(giftCountStr);
                if (giftCountItem.underlined) {
                    length = giftCountItem.bold ? Typeface.BOLD : Typeface.NORMAL;
                    x2.setSpan(new StyleSpan(length), 0, giftCountItem.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                if (giftCountItem.sizeSpecified) {
                    length = giftCountItem.textSize;
                    x2.setSpan(new ForegroundColorSpan(length), 0, giftCountItem.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                text.append(x2);
            } else {
                text.setText(null);
            }
        } else {
            text.setText(null);
        }
        ((CircleImageView) item.findViewById(R.id.msg_face)).setVisibility(View.GONE);
        return item;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Requires both sides to have non-null message data, so two distinct items without data
        // are never equal.
        if ((obj instanceof LandScapeFlexibleChatItem)
                && ((LandScapeFlexibleChatItem) obj).messageData != null && messageData != null
                && ((LandScapeFlexibleChatItem) obj).messageData.equals(messageData)) {
            return true;
        }
        return false;
    }

    // 中文字符计1，其他字符计0.5，结果向上取整
    public int measureTextWidth(String text) {
        int i = 0;
        double width = 0.0;
        while (i < text.length()) {
            if (text.substring(i, i + 1).matches("[\u4e00-\u9fa5]")) {
                width += 1.0D;
            } else {
                width += 0.5D;
            }
            i = i + 1;
        }
        return (int) Math.ceil(width);
    }

}
