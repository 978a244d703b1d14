/*
 * Builds one chat-list row announcing a gift: the speaker's name, a gift-name text, a gift icon
 * and a count, all appended as spans into a single TextView. getView reuses or inflates the row
 * view, then setContentText estimates the available width and decides whether to shorten the
 * speaker name, the gift name or both, before calling the append helpers in a fixed order. Widths
 * are estimated with countWidth in units of the 14dp text size, not measured with the paint. The
 * message's items must hold exactly three entries, a TextItem, an ImageItem and a TextItem; any
 * other count leaves the text empty.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.utils.UIUtil;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.EcommerceChatComponentImpl;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.BaseMessageItem;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct.CenterIconImageSpan;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.ChatLinkMovementMethod;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.LongWordBreaker;

import java.util.ArrayList;

public class FlexibleChatItem extends BaseMessageItem {
    /**
     * Image loader options: default_face while loading and on failure, caching in memory, and
     * RGB_565 decoding.
     */
    public DisplayImageOptions imageOptions;

    public FlexibleChatItem() {
        // Type 8 is stored as itemType and is later written to and compared with the row view's
        // tag_item_type, so getView drops a recycled row whose tag holds a different type.
        super(8);
        imageOptions = new DisplayImageOptions.Builder()
                .setImageLoadingResId(R.drawable.default_face)
                .setImageFailResId(R.drawable.default_face)
                .setCacheInMemory(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // A recycled view is kept only if its tag_item_type tag equals this item's type; a
            // missing tag or a different type forces a fresh inflate below.
            Integer type = (Integer) convertView.getTag(R.id.tag_item_type);
            if (type == null || type != itemType) {
                convertView = null;
            }
        }

        // A new view always needs to be initialised; a reused view keeps its state
        if (convertView == null) {
            needsInit = true;
        }

        if (convertView == null) {
            EcommerceChatComponentImpl.getChatAdapter().getLogger().e("FlexibleChatItem", "convertView = null, need get new");
            // getLayoutId can be overridden, so subclasses inflate their own layout here; the
            // WRAP_CONTENT list params and the type tag are set only when the view is created.
            convertView = View.inflate(context, getLayoutId(), null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT)
            );
            convertView.setTag(R.id.tag_item_type, getItemType());
        }

        View msgContainer = convertView;
        TextView tw = msgContainer.findViewById(R.id.msg_content_tw);
        // With no message or no speaker nickname the row is shown blank; the text is cleared so a
        // reused row does not keep the previous message.
        if (this.message == null || message.getSpeaker().getNickName() == null) {
            tw.setText(null);
            return convertView;
        } else {
            setContentText(parent, tw);
        }
        return convertView;
    }

    public int getLayoutId() {
        return R.layout.listitem_flexible_msg;
    }


    public final void setContentText(ViewGroup parent, TextView contentTw) {
        // Cleared first because every later step appends spans; without this a reused TextView
        // would pile up text from earlier bindings.
        contentTw.setText(null);
        int contentWidth;
        // Uses the list's width when a parent is given, otherwise a fixed 291dp; textSize is 14dp
        // in pixels and serves as the width of one counted character.
        if (parent != null) {
            contentWidth = parent.getWidth();
        } else {
            contentWidth = UIUtil.dpToPx(contentTw.getContext(), 291.0F);
        }
        int textSize = UIUtil.dpToPx(contentTw.getContext(), 14.0F);
        EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "textSize is " + textSize);
        EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "contentWidth is " + contentWidth);
        // Item 0 is the gift name text, item 1 the icon bitmap and item 2 the count; the casts
        // throw ClassCastException if the entries are in another order.
        if (message.getItems() != null && message.getItems().items.size() == 3) {
            TextItem giftSpeaker = (TextItem) message.getItems().items.get(0);
            ImageItem giftIcon = (ImageItem) message.getItems().items.get(1);
            TextItem giftCount = (TextItem) message.getItems().items.get(2);
            final BitmapDrawable giftIconDrawable = new BitmapDrawable(giftIcon.bitmap);
            int iconHeight = UIUtil.dpToPx(EcommerceChatComponentImpl.getAppContext(), 28.0F);
            // The icon is drawn 28dp high with its width scaled by the bitmap's aspect ratio, e.g.
            // a 200x100 bitmap at 84px height gives 168px width.
            int iconWidth = iconHeight * giftIconDrawable.getIntrinsicWidth() / giftIconDrawable.getIntrinsicHeight();
            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "iconWidth is " + iconWidth);
            int giftCountLength = countWidth(giftCount.text);
            // The count's estimated width is doubled before it is multiplied by textSize, e.g.
            // count text "x1" counts 1, becomes 2, and reserves 2 * textSize.
            giftCountLength *= 2;
            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "giftCountLength is " + giftCountLength);
            // Space left for speaker and gift name after the icon, the count and two more textSize
            // units. Example at 3x density: contentWidth 873, textSize 42, icon 84 and count "x1"
            // reserving 84 give 873 - 84 - 84 - 84 = 621.
            int rawSpeakerNameAndGiftNameWidth = contentWidth - iconWidth - 2 * textSize - (giftCountLength * textSize);

            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "namesSpace is " + rawSpeakerNameAndGiftNameWidth);
            int giftNameItemLength = countWidth(giftSpeaker.text);
            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "giftNameItemLength is " + giftNameItemLength);

            // At first at most 3 counted characters of gift name are reserved, plus 2 units for
            // the "送出" prefix; with a 5-character gift name the example leaves 621 - 5 * 42 = 411
            // for the speaker.
            int giftNameLength = 3 < giftNameItemLength ? 3 : giftNameItemLength;
            int speakerNameAndGiftNameWidth = rawSpeakerNameAndGiftNameWidth - ((giftNameLength + 2) * textSize);
            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameExtraSpace is " + speakerNameAndGiftNameWidth);
            String rawSpeakerName = message.getSpeaker().getNickName().trim();
            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameChars is " + rawSpeakerName);
            int speakerNameLength = countWidth(rawSpeakerName);
            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameLength is " + speakerNameLength);
            int speakerNameSpace = speakerNameLength * textSize;
            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameSpace is " + speakerNameSpace);
            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameExtraSpace is " + speakerNameAndGiftNameWidth);
            boolean needSplitSpeakerName = false;
            boolean needSplitGiftName = false;

            // The speaker name does not fit, so it is cut to as many characters as fit: a
            // 12-character name needs 504 > 411, so speakerNameLength becomes 411 / 42 = 9, and
            // the gift name is also cut if it is longer than 3.
            if (speakerNameSpace > speakerNameAndGiftNameWidth) {
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameSpace > speakerNameExtraSpace");
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameSpace " + speakerNameSpace);
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameExtraSpace " + speakerNameAndGiftNameWidth);
                speakerNameLength = speakerNameAndGiftNameWidth / textSize;
                needSplitSpeakerName = true;
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "needSplitSpeakerName");
                if (giftNameLength < giftNameItemLength) {
                    needSplitGiftName = true;
                    EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "needSplitGiftName");
                }
            } else {
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameSpace <= speakerNameExtraSpace");
                // The speaker name fits; a gift name longer than 3 units may grow into the space
                // the speaker name leaves unused.
                if (giftNameLength < giftNameItemLength) {
                    EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "giftNameLength < giftNameItemLength");
                    EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "giftNameLength " + giftNameLength);
                    EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "giftNameItemLength " + giftNameItemLength);
                    // Space the rest of the gift name would need, counted with 2 extra units; if
                    // the spare space after the speaker name is larger, the full gift name is
                    // shown.
                    int giftNameSpace = (giftNameItemLength - giftNameLength + 2) * textSize;
                    int speakerNameExtraSpace = speakerNameAndGiftNameWidth - speakerNameSpace;
                    if (speakerNameExtraSpace > giftNameSpace) {
                        needSplitSpeakerName = false;
                        needSplitGiftName = false;
                        giftNameLength = giftNameItemLength;
                        EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameExtraSpace - speakerNameSpace > needFullSpace");
                        EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameExtraSpace " + speakerNameAndGiftNameWidth);
                        EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "needFullSpace " + giftNameSpace);
                        EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameSpace " + speakerNameSpace);
                    } else {
                        EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameExtraSpace - speakerNameSpace <= needFullSpace");
                        // 这个地方是已经确定 speakername放得下了
                        int giftNameSpaceLeft = (speakerNameExtraSpace - 2) / textSize;
                        // Otherwise the gift name gains (spare - 2) / textSize characters, e.g. a
                        // spare 100px at textSize 42 adds 2, and is then truncated below.
                        giftNameLength += giftNameSpaceLeft;
                        EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "giftNameLength " + giftNameLength);
                        needSplitGiftName = true;
                    }
                }
            }

            String compressedSpeakerName = rawSpeakerName.trim();
            if (needSplitSpeakerName) {
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "needSplitSpeakerName");
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerName " + compressedSpeakerName);
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameLength " + speakerNameLength);
                // Passes speakerNameLength - 3 to truncateAt before "..." is added, so a fit of 9
                // units gives 6.
                compressedSpeakerName = LongWordBreaker.truncateAt(compressedSpeakerName, speakerNameLength - 1 - 2);
                compressedSpeakerName += "...";
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerName " + compressedSpeakerName);
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "speakerNameLength " + speakerNameLength);
            }
            String compressedGiftName = "送出" + giftSpeaker.text;
            if (needSplitGiftName) {
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "needSplitGiftName");
                // The gift name keeps giftNameLength - 1 characters plus "..."; with
                // giftNameLength 3 a 5-character name keeps 2. At 1 or less the full name is kept.
                // The substring counts characters, not countWidth units.
                if (giftNameLength > 1) {
                    compressedGiftName = "送出" + giftSpeaker.text.substring(0, giftNameLength - 1) + "...";
                }
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "giftName " + compressedGiftName);
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem_text", "giftNameLength " + giftNameLength);
            }

            final int nameTag = this.nameTag;
            // getPrefix returns an empty string for every tag, so the name span is just the
            // speaker name followed by one space.
            StringBuffer sbName = new StringBuffer(getPrefix(nameTag));
            sbName.append(compressedSpeakerName).append(" ");
            SpannableString nameSpan = new SpannableString(sbName);
            // The call order here (name, gift name, icon, count) is the order in which the parts
            // appear in the TextView.
            appendNameSpans(contentTw, sbName, nameSpan);

            appendStyledText(contentTw, giftSpeaker, compressedGiftName);

            // icon pic
            appendIcon(contentTw, giftIconDrawable, iconHeight, iconWidth);

            // 礼物数量
            appendText(contentTw, giftCount);
        } else {
            contentTw.setText(null);
        }
    }


    /**
     * Makes the whole name bold, clickable and white at alpha 0xcc, then sets the link movement
     * method so the click span receives touches; long-click is turned off on the TextView.
     */
    public final void appendNameSpans(TextView contentTw, StringBuffer sbName, SpannableString nameSpan) {
        // use the msg for span
        nameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, sbName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nameSpan.setSpan(new PublicScreenItem.NoLineClickSpan(this.message, sbName.toString()), 0, sbName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        nameSpan.setSpan(new ForegroundColorSpan(0xccffffff), 0, sbName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentTw.append(nameSpan);

        contentTw.setMovementMethod(ChatLinkMovementMethod.getInstance());
        contentTw.setLongClickable(false);

        EcommerceChatComponentImpl.getChatAdapter().getLogger().d("FlexibleChatItem", "getView: name is " + nameSpan.toString());
    }

    public final void appendIcon(TextView contentTw, final Drawable giftIconDrawable, int iconHeight, int iconWidth) {
        // pic
        SpannableString imageSpan = new SpannableString("pic");
        // The bounds set the drawn size of the icon; the three characters of "pic" are only
        // placeholder text that the image span covers.
        giftIconDrawable.setBounds(0, 0, iconWidth, iconHeight);
        CenterIconImageSpan span = new CenterIconImageSpan(giftIconDrawable);
        imageSpan.setSpan(span,
                0, 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentTw.append(imageSpan);
    }

    /**
     * Bold or normal style is added only when hasStyle is set and the color only when hasColor is
     * set; otherwise the TextView's own style and color apply.
     */
    public final void appendStyledText(TextView contentTw, TextItem textItem, String compressedGiftName) {
        SpannableString speakerSpan = new SpannableString(compressedGiftName);
        if (textItem.hasStyle) {
            speakerSpan.setSpan(new StyleSpan(textItem.bold ? Typeface.BOLD : Typeface.NORMAL), 0, compressedGiftName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (textItem.hasColor) {
            speakerSpan.setSpan(new ForegroundColorSpan(textItem.color), 0, compressedGiftName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        contentTw.append(speakerSpan);
    }

    /**
     * Same styling rules as appendStyledText, applied to the count's own text.
     */
    public final void appendText(TextView contentTw, TextItem giftCount) {
        String text = giftCount.text;
        LongWordBreaker.identity(text);
        SpannableString giftCountSpan = new SpannableString(text);
        if (giftCount.hasStyle) {
            giftCountSpan.setSpan(new StyleSpan(giftCount.bold ? Typeface.BOLD : Typeface.NORMAL), 0, giftCount.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (giftCount.hasColor) {
            giftCountSpan.setSpan(new ForegroundColorSpan(giftCount.color), 0, giftCount.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        contentTw.append(giftCountSpan);
    }


    // Display width in characters: a Chinese character counts 1, any other character 0.5
    public int countWidth(String str) {
        // Only characters from U+4E00 to U+9FA5 count as 1; the total is rounded up, e.g. "ab中"
        // gives 0.5 + 0.5 + 1 = 2 and "abc" gives 1.5, rounded to 2.
        double value = 0;
        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            // 若是汉字
            if (temp.matches("[\u4e00-\u9fa5]")) {
                value++;
            } else {
                value += 0.5;
            }
        }
        return (int) Math.ceil(value);
    }

    /**
     * Ordered container of message parts; addItem appends and returns the same list object the
     * field holds.
     */
    public static class Items {
        public ArrayList<Item> items = new ArrayList<Item>();

        public ArrayList<Item> addItem(Item text) {
            items.add(text);
            return items;
        }
    }

    /**
     * Marker type with no methods, shared by ImageItem and TextItem so both can be held in Items.
     */
    public static interface Item {

    }

    public static class ImageItem implements Item {
        public Bitmap bitmap;

        /**
         * Setters return this so calls can be chained.
         */
        public ImageItem setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }
    }

    /**
     * Only setColor also sets its flag; hasStyle and bold have no setter here and are written as
     * fields.
     */
    public static class TextItem implements Item {
        public String text;
        public boolean hasColor;
        public int color;
        public boolean hasStyle;
        public boolean bold;

        public TextItem setText(String text) {
            this.text = text;
            return this;
        }

        public TextItem setColor(int color) {
            this.color = color;
            this.hasColor = true;
            return this;
        }
    }


}
