/*
 * Builds one chat row for a gift message as a single TextView line: the bold, clickable speaker
 * name, the prefix 送出 with the gift name, the gift icon as an image span, then the count. Widths
 * are estimated in units of one 14dp character using getTextWidth. The icon, padding and count are
 * reserved first, the gift name is capped at three units, and the speaker name is cut to what is
 * left. Room the speaker name does not need goes back to a gift name longer than the cap. A
 * recycled view is used only when its type tag matches this item's message type.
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
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.chatcomponent.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.CenterIconImageSpan;
import com.tencent.now.widget.CircleImageView;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.ChatLinkMovementMethod;
import com.tencent.ilive.uicomponent.chatcomponent.helper.LongWordBreaker;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.GiftChatItemData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

@Deprecated
public class FlexibleChatItem extends PublicScreenItem {
    @Override
    public View createView(final Context context, View convertView, ViewGroup parent) {
        // A recycled view built for another message type has a different layout, so it is dropped
        // and a fresh one is inflated below.
        if (convertView != null) {
            Integer viewType = (Integer) convertView.getTag(R.id.tag_item_type);
            if (viewType == null || viewType != getMessageType()) {
                convertView = null;
            }
        }
        // needsRender stays false only when a matching view is reused and it was already false;
        // every other case sets it true.
        if (convertView != null && !needsRender) {
            needsRender = false;
        }else{
            needsRender=true;
        }

        if (convertView == null) {
            adapter.getLogger().e("FlexibleChatItem", "convertView = null, need get new");
            convertView = View.inflate(context, R.layout.listitem_flexible_msg, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            // Tagging the new view with the message type lets the check above recognise it when
            // the list recycles it.
            convertView.setTag(R.id.tag_item_type, getMessageType());
        }

        TextView contentText = (TextView) convertView.findViewById(R.id.msg_content_tw);
        if (messageData != null && messageData.speakerInfo.nickName != null) {
            // Content is built by successive append calls below, so text left from a previous bind
            // is cleared first.
            contentText.setText(null);

            int contentWidth = 0;
            // Available width in pixels is the parent's width; with no parent a fixed 291dp is
            // assumed.
            if(parent!=null) {
                contentWidth = parent.getWidth();
            }else {
                contentWidth = UIUtil.dpToPx(contentText.getContext(), 291.0f);
            }
            // One width unit from getTextWidth is taken to be 14dp in pixels, so unit counts are
            // multiplied by this to get pixels.
            int textSize=UIUtil.dpToPx(contentText.getContext(), 14f);
            adapter.getLogger().d("FlexibleChatItem_text","textSize is " + textSize );
            adapter.getLogger().d("FlexibleChatItem_text","contentWidth is " + contentWidth);

            // Only gift data with exactly three items is drawn, read as gift name text, gift image
            // and count text in that order; other data leaves the row empty.
            if (messageData.giftItemData != null &&
                    messageData.giftItemData.items.size() == 3) {
                GiftChatItemData.TextItem giftNameItem =
                        (GiftChatItemData.TextItem) messageData.giftItemData.items.get(0);
                GiftChatItemData.ImageItem giftImageItem =
                        (GiftChatItemData.ImageItem) messageData.giftItemData.items.get(1);
                GiftChatItemData.TextItem giftCountItem =
                        (GiftChatItemData.TextItem) messageData.giftItemData.items.get(2);

                String speakerName=messageData.speakerInfo.nickName.trim();

                Bitmap iconBitmap=giftImageItem.bitmap;
                BitmapDrawable giftIconDrawable=new BitmapDrawable(iconBitmap);
                int iconHeight = UIUtil.dpToPx(context, 28f);
                // Scales the icon to a height of 28dp keeping its aspect ratio, e.g. a 60x30
                // intrinsic drawable with iconHeight 84 gets width 60 * 84 / 30 = 168; multiplying
                // before dividing truncates only once.
                int iconWidth = giftIconDrawable.getIntrinsicWidth() * iconHeight / giftIconDrawable.getIntrinsicHeight();
                adapter.getLogger().d("FlexibleChatItem_text","iconWidth is " + iconWidth);

                // The count is reserved at twice its estimated width, so "x1" (1 unit) takes 2
                // units.
                int giftCountLength= getTextWidth(giftCountItem.text) * 2 ;
                adapter.getLogger().d("FlexibleChatItem_text","giftCountLength is " + giftCountLength);

                int padding=2;
                // Pixels left for both names after the icon, two units of padding and the count;
                // e.g. width 873, icon 168, textSize 42 and count 2 units give 873 - 168 - 84 - 84
                // = 537.
                int needSplitSpaceFull = contentWidth
                        - iconWidth - padding * textSize
                        - giftCountLength * textSize;
                adapter.getLogger().d("FlexibleChatItem_text","namesSpace is " + needSplitSpaceFull);

                int giftNameItemLength= getTextWidth(giftNameItem.text) ;
                adapter.getLogger().d("FlexibleChatItem_text","giftNameItemLength is " + giftNameItemLength);
                // The gift name first gets at most three units; more room is granted to it later
                // only if the speaker name leaves some over.
                int giftNameLimitLength=3;
                int giftNameLength=giftNameItemLength;

                int speakerNameLength=0;
                int speakerNameSpace=0;
                int speakerNameExtraSpace;

                if(giftNameLength>giftNameLimitLength){
                    giftNameLength=giftNameLimitLength;
                }
                // Space left for the speaker name after the capped gift name and two more units of
                // padding; continuing the example with a long gift name, 537 - 126 - 84 = 327.
                speakerNameExtraSpace = needSplitSpaceFull - giftNameLength * textSize - padding * textSize;
                adapter.getLogger().d("FlexibleChatItem_text","speakerNameExtraSpace is " + speakerNameExtraSpace);
                adapter.getLogger().d("FlexibleChatItem_text","speakerNameChars is " + speakerName);

                speakerNameLength = getTextWidth(speakerName);
                adapter.getLogger().d("FlexibleChatItem_text","speakerNameLength is " + speakerNameLength);

                // Speaker name width in pixels, one textSize per unit.
                speakerNameSpace = speakerNameLength * (1 * textSize);
                adapter.getLogger().d("FlexibleChatItem_text","speakerNameSpace is " + speakerNameSpace);

                adapter.getLogger().d("FlexibleChatItem_text","speakerNameExtraSpace is " + speakerNameExtraSpace);

                boolean needSplitGiftName=false;
                boolean needSplitSpeakerName=false;

                // When the name is too wide, its length becomes the whole units that fit, 327 / 42
                // = 7 in the example. The gift name then keeps its cap and is marked for cutting
                // only if it was longer than three units.
                if (speakerNameSpace > speakerNameExtraSpace) {
                    adapter.getLogger().d("FlexibleChatItem_text","speakerNameSpace > speakerNameExtraSpace");
                    adapter.getLogger().d("FlexibleChatItem_text","speakerNameSpace " + speakerNameSpace);
                    adapter.getLogger().d("FlexibleChatItem_text","speakerNameExtraSpace " + speakerNameExtraSpace);
                    speakerNameLength=speakerNameExtraSpace/textSize/1;
                    adapter.getLogger().d("FlexibleChatItem_text","needSplitSpeakerName");
                    needSplitSpeakerName=true;
                    if (giftNameLength < giftNameItemLength) {
                        adapter.getLogger().d("FlexibleChatItem_text","needSplitGiftName");
                        needSplitGiftName = true;
                    }
                }else{
                    adapter.getLogger().d("FlexibleChatItem_text","speakerNameSpace <= speakerNameExtraSpace");
                    if (giftNameLength < giftNameItemLength) {
                        adapter.getLogger().d("FlexibleChatItem_text","giftNameLength < giftNameItemLength");
                        adapter.getLogger().d("FlexibleChatItem_text","giftNameLength " + giftNameLength);
                        adapter.getLogger().d("FlexibleChatItem_text","giftNameItemLength " + giftNameItemLength);

                        // needFullSpace is the pixels the rest of the gift name plus padding would
                        // take; canUseSpace is what the speaker name leaves unused.
                        int needFullSpace= (giftNameItemLength - giftNameLength +padding) * textSize;
                        int canUseSpace=speakerNameExtraSpace-speakerNameSpace;
                        // Strictly more room than needed shows the whole gift name. Otherwise the
                        // gift name grows by the whole units left after subtracting padding and is
                        // marked for cutting, e.g. canUseSpace 100 with textSize 42 adds (100 - 2)
                        // / 42 = 2 units.
                        if(canUseSpace>needFullSpace){
                            adapter.getLogger().d("FlexibleChatItem_text","speakerNameExtraSpace - speakerNameSpace > needFullSpace");
                            adapter.getLogger().d("FlexibleChatItem_text","speakerNameExtraSpace " + speakerNameExtraSpace);
                            adapter.getLogger().d("FlexibleChatItem_text","needFullSpace " + needFullSpace );
                            adapter.getLogger().d("FlexibleChatItem_text","speakerNameSpace " + speakerNameSpace );
                            giftNameLength=giftNameItemLength;
                        }else{
                            adapter.getLogger().d("FlexibleChatItem_text","speakerNameExtraSpace - speakerNameSpace <= needFullSpace");
                            giftNameLength += (canUseSpace - padding) / textSize;
                            adapter.getLogger().d("FlexibleChatItem_text","giftNameLength " + giftNameLength);
                            needSplitGiftName=true;
                        }
                    }
                }

                speakerName=speakerName.trim();
                if(needSplitSpeakerName) {
                    adapter.getLogger().d("FlexibleChatItem_text","needSplitSpeakerName");
                    adapter.getLogger().d("FlexibleChatItem_text","speakerName " + speakerName);
                    adapter.getLogger().d("FlexibleChatItem_text","speakerNameLength "+ speakerNameLength);

                    // speakerNameLength is a width in units but is used here as a character index,
                    // minus one and the padding. Seven units give index 4, so the first 4 chars
                    // are kept (3 if char 4 is a low surrogate) before the ellipsis.
                    speakerName = LongWordBreaker.truncateBeforeIndex(speakerName,
                            speakerNameLength - (1) - padding);
                    speakerName += "...";

                    adapter.getLogger().d("FlexibleChatItem_text","speakerName " + speakerName);
                    adapter.getLogger().d("FlexibleChatItem_text","speakerNameLength "+speakerNameLength );
                }

                // The gift name always gets the fixed prefix 送出, whether or not it is cut.
                String giftName="送出" + giftNameItem.text;
                if(needSplitGiftName) {
                    adapter.getLogger().d("FlexibleChatItem_text","needSplitGiftName");
                    // A cut gift name keeps giftNameLength - 1 chars (padding / 2 is 1) plus an
                    // ellipsis, e.g. length 3 keeps 2; a length of 1 or less leaves the full name.
                    if(giftNameLength > 1){
                        giftName = "送出" + (giftNameItem.text.substring(0,
                                        giftNameLength-padding/2)
                                        + "...");
                    }

                    adapter.getLogger().d("FlexibleChatItem_text","giftName " + giftName);
                    adapter.getLogger().d("FlexibleChatItem_text","giftNameLength " + giftNameLength);
                }

                int layoutType = FlexibleChatItem.this.layoutType;

                // The trailing space separates the name from the gift text and is covered by the
                // same spans.
                StringBuffer nameSb = new StringBuffer();
                nameSb.append(speakerName);
                nameSb.append(" ");

                SpannableString nameSpannable = new SpannableString(nameSb);
                nameSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, nameSb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The name is bold, clickable through NoLineClickSpan with the message data, and
                // drawn in white at alpha 0xCC.
                nameSpannable.setSpan(new NoLineClickSpan(messageData, nameSb.toString(),chatComponent), 0, nameSb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                nameSpannable.setSpan(new ForegroundColorSpan(0xCCFFFFFF), 0, nameSb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentText.append(nameSpannable);

                // Click spans only receive taps once a link movement method is set; long click is
                // turned off on the text.
                contentText.setMovementMethod(ChatLinkMovementMethod.getInstance());
                contentText.setLongClickable(false);

                adapter.getLogger().d("FlexibleChatItem", "getView: name is " + nameSpannable.toString());

                SpannableString giftNameStrSpannable=new SpannableString(giftName);
                // Bold or normal style is applied only when the item is flagged underlined; no
                // underline span is added.
                if (giftNameItem.underlined) {
                    giftNameStrSpannable.setSpan(new StyleSpan(giftNameItem.bold ? Typeface.BOLD : Typeface.NORMAL), 0, giftName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                //设置颜色
                if (giftNameItem.sizeSpecified) {
                    // The item's textSize field is what is passed as the span colour.
                    giftNameStrSpannable.setSpan(new ForegroundColorSpan(giftNameItem.textSize), 0, giftName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                contentText.append(giftNameStrSpannable);

                // The three-char placeholder pic is fully covered by the image span, so the icon
                // shows in its place at the computed iconWidth by iconHeight.
                SpannableString giftStrSpannable=new SpannableString("pic");
                giftIconDrawable.setBounds(0, 0, iconWidth, iconHeight);
                CenterIconImageSpan giftSpan = new CenterIconImageSpan(giftIconDrawable);
                giftStrSpannable.setSpan(giftSpan, 0, 3,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentText.append(giftStrSpannable);

                String giftCnt=giftCountItem.text ;
                LongWordBreaker.identity(giftCnt);
                SpannableString giftCountSpannable=new SpannableString(giftCnt);
                // The count gets the same style and colour rules as the gift name, with spans over
                // its full text.
                if (giftCountItem.underlined) {
                    giftCountSpannable.setSpan(new StyleSpan(giftCountItem.bold ? Typeface.BOLD : Typeface.NORMAL), 0, giftCountItem.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                //设置颜色
                if (giftCountItem.sizeSpecified) {
                    giftCountSpannable.setSpan(new ForegroundColorSpan(giftCountItem.textSize), 0, giftCountItem.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                contentText.append(giftCountSpannable);
            } else {
                contentText.setText(null);
            }
        } else {
            // A missing message or nickname also leaves the row blank.
            contentText.setText(null);
        }

            // The avatar view is hidden in every case, including the empty ones.
            CircleImageView avatarImageView = (CircleImageView) convertView.findViewById(R.id.msg_face);
            avatarImageView.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if(this == o) {
            return true;
        }else if(o instanceof FlexibleChatItem){
            ChatMessageData _messageData = ((FlexibleChatItem) o).messageData;
            if(_messageData != null && messageData != null && _messageData.equals(messageData)){
                return true;
            }
        }
        return false;
    }
    /**
     * Estimates width in units: each char in U+4E00 to U+9FA5 counts 1 and every other UTF-16 char
     * 0.5, rounded up. So "ab中" gives 2, "abc" gives 1.5 rounded to 2, and an empty string gives
     * 0.
     */
    public int getTextWidth(String text) {
        double textWidth = 0;
        char[] charList = text.toCharArray();
        for (int i = 0; i < charList.length; i++) {
            String charText = text.substring(i, i + 1);
            if (charText.matches("[\u4e00-\u9fa5]")) {
                // 中文字符算1个宽度，其他字符算0.5个
                textWidth += 1;
            } else {
                textWidth += 0.5;
            }
        }
        return (int) Math.ceil(textWidth);
    }

    /**
     * Passes null for both the message data and the component to the base constructor.
     */
    protected FlexibleChatItem() {
        super(null, null);
    }

}
