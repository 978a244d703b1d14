/*
 * Renders a paid-gift chat message as a list row. The trimmed and shortened speaker name goes in
 * its own TextView, and a gift sentence with a gift logo goes in the sender TextView. getView
 * picks one of three sentence builders by the message's sequence and gift id, adds a click span
 * that asks for the speaker's mini profile, and attaches the logo either from a default resource
 * or from an image loaded by URL. attachLogoSpan sets the text only while the sender view is still
 * tagged with this item, and it stores the text in message_item_tag so getView can keep it in
 * cachedText for direct replay.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.falco.utils.UIUtil;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.EcommerceChatComponentImpl;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.ChatLinkMovementMethod;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.ChatViewMessage;

import java.lang.ref.WeakReference;

/**
 * 礼物消息展示的ItemCell
 */

public class PayGiftMessageItem extends BaseMessageItem {

    /**
     * Replayed by getView. It is filled only when the logo span was attached before getView read
     * the view tag, which always happens on the default-logo path.
     */
    public SpannableString cachedText;
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .setImageLoadingResId(R.drawable.default_face)
            .setImageFailResId(R.drawable.default_face)
            .setCacheInMemory(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public PayGiftMessageItem() {
        // Item type 6 is the value a recycled row's tag_item_type must equal for the row to be
        // reused.
        super(6);
    }

    @Override
    public View getView(Context context, View convertView, final ViewGroup parent) {
        // 防止几个MessageItem的view复用
        if (convertView != null) {
            Integer tag = (Integer) convertView.getTag(R.id.tag_item_type);
            // A row of another item type has a different layout, so it is dropped here.
            if ((tag == null) || tag != itemType) {
                convertView = null;
            }
        }
        if (convertView == null) {
            EcommerceChatComponentImpl.getChatAdapter().getLogger().e("PayGiftMessageItem", "convertView = null, need get new");
            convertView = View.inflate(context, R.layout.chat_msg_paygift_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.setTag(R.id.tag_item_type, getItemType());
        }
        if (message == null) {
            EcommerceChatComponentImpl.getChatAdapter().getLogger().e("PayGiftMessageItem", "message is null");
            return convertView;
        }
        // changeCount is passed on as the prefix id. fullItemChanged is forced to false, so the
        // cached path below depends only on whether cachedText exists.
        int cntStringID = changeCount;
        fullItemChanged = false;

        String speaker = message.getSpeaker().getNickName();
        TextView sender = (TextView) convertView.findViewById(R.id.sender);
        // attachLogoSpan compares against this plain tag, so a recycled view that another item has
        // re-tagged rejects a late logo for this one.
        sender.setTag(this);
        speaker = speaker == null ? "" : speaker.trim();
        // Names longer than 5 characters keep their first 4 plus "...", so "abcdefg" becomes
        // "abcd...". A 5-character name stays whole.
        if (speaker.length() > 5) {
            speaker = speaker.substring(0, 4) + "...";
        }
        ChatViewMessage.GiftInfo gift = message.getGift();
        // Without gift info the sender shows a fixed fallback line and nothing is cached.
        if (gift == null) {
            showGiftMissingInfo(sender, speaker);
            return convertView;
        }

        // The click span covers the whole text, so the highlight is made transparent and the
        // movement method is installed before any return.
        sender.setHighlightColor(Color.TRANSPARENT);
        sender.setMovementMethod(ChatLinkMovementMethod.getInstance());
        if (!fullItemChanged && (cachedText != null)) {
            sender.setText(cachedText);
            return convertView;
        }
        TextView nameTW = (TextView) convertView.findViewById(R.id.gift_msg_name_tw);
        nameTW.setText(speaker);
        nameTW.setTextColor(0xCCFFFFFF);

        // This label is interim: attachLogoSpan later replaces the sender text with the gift
        // sentence.
        setSenderLabel(cntStringID, sender, speaker);
        // -10000 lies outside any string, so attachLogoSpan falls back to the last character when
        // no gift name was appended.
        int giftNameIndex = -10000;
        boolean isGiftNumberLabelReversed = false;
        StringBuilder sbBuilder;

        //若不是主播或者非系统消息，需要特殊处理成给xx的礼物
        if (message.getSequence() == EcommerceChatComponentImpl.getChatAdapter().getAnchorId() || message.getSequence() == 0) {
            //针对 支持格式，做特殊处理
            if (message.getGift().giftId == 106) {
                // A sequence equal to the anchor id or to 0 selects the sender's phrasing, with
                // gift id 106 using the support form. Any other sequence uses the received form,
                // with the summary as the target, and sets the reversed flag.
                sbBuilder = buildSupportText(gift);
            } else {
                sbBuilder = buildSendGiftText(gift);
            }
        } else {
            sbBuilder = buildGiftReceivedText(gift);
            isGiftNumberLabelReversed = true;
        }
        if (!TextUtils.isEmpty(gift.giftName)) {
            // Each builder ends with a space when the gift has a name, so length - 1 points at
            // that space, which is the slot the logo covers.
            giftNameIndex = sbBuilder.length() - 1;
        }

        String text = sbBuilder.toString();
        int startIndexOfNickName = -1;
        if (isGiftNumberLabelReversed) {
            // Position of the summary in the received-form text. It is only passed to
            // decorateMessage, which returns the text unchanged.
            startIndexOfNickName = text.indexOf(message.getSummary());
        }
        SpannableString sb = new SpannableString(text);
        addUserClickSpan(sb);

        sb = decorateMessage(message, sb, cntStringID, isGiftNumberLabelReversed, startIndexOfNickName);
        // The added term is always zero, so startIndex equals giftNameIndex.
        int startIndex = giftNameIndex + (sb.length() - sb.length());

        // The weak reference lets the asynchronous load finish without holding the row's TextView
        // in memory.
        WeakReference<TextView> senderReference = new WeakReference<>(sender);
        if (!TextUtils.isEmpty(gift.giftName)) {
            loadGiftLogo(senderReference, startIndex, gift, sb);
        } else {
            // Without a gift name the default gift bitmap is attached at once, so the text is set
            // and tagged before the cache read below.
            Bitmap bitmap = BitmapFactory.decodeResource(EcommerceChatComponentImpl.getAppContext().getResources(), R.drawable.gift_default);
            attachLogoSpan(senderReference, startIndex, sb, bitmap);
        }

        // Captures the text that attachLogoSpan stored on the sender if it has already run, then
        // clears the tag so the stored text is read only once.
        cachedText = (SpannableString) sender.getTag(R.id.message_item_tag);
        sender.setTag(R.id.message_item_tag, null);

        return convertView;
    }

    /**
     * 发送标签文字
     *
     * @param cntStringID 计数
     * @param sender      发送者
     * @param speaker     昵称
     */
    public final void setSenderLabel(int cntStringID, TextView sender, String speaker) {
        StringBuilder sbBuilder;
        // The label is getPrefix(cntStringID) followed by the speaker, padded with one space on
        // each side.
        sbBuilder = new StringBuilder(getPrefix(cntStringID));
        sbBuilder.append(" " + speaker + " ");
        sender.setText(sbBuilder);
    }

    /**
     * 设置友情提示消息
     *
     * @param sender  发送者
     * @param speaker 昵称
     */
    public final void showGiftMissingInfo(TextView sender, String speaker) {
        EcommerceChatComponentImpl.getChatAdapter().getLogger().e("PayGiftMessageItem", "message!=null, gift info is null");
        // The fallback line has no logo and no click span.
        sender.setText(new StringBuffer(speaker).append("：送出 礼物 "));
    }

    /**
     * Without a gift name the text ends in "礼物" rather than a space, so the logo lands on its last
     * character.
     */
    public final StringBuilder buildGiftReceivedText(ChatViewMessage.GiftInfo gift) {
        StringBuilder sbBuilder;
        // The count comes from message.getType(). Type 3 with a gift name gives "给 <summary>  送了
        // x3个 ", ending in the space the logo replaces.
        sbBuilder = new StringBuilder("给 " + message.getSummary() + "  送了");
        if (!TextUtils.isEmpty(gift.giftName)) {
            sbBuilder.append(" x").append(message.getType() + "个");
            sbBuilder.append(" ");
        } else {
            sbBuilder.append("礼物");
        }
        return sbBuilder;
    }


    /**
     * Produces " 支持 <name> ", with " X<count>" inserted only when the count from getType() exceeds
     * 1. For example, type 3 gives " 支持 <name> X3 ", and the trailing space is the logo slot.
     */
    public final StringBuilder buildSupportText(ChatViewMessage.GiftInfo gift) {
        StringBuilder sbBuilder;
        sbBuilder = new StringBuilder(" 支持 ");
        if (!TextUtils.isEmpty(gift.giftName)) {
            sbBuilder.append(gift.giftName);
            if (message.getType() > 1) {
                sbBuilder.append(" X").append(message.getType());
            }
            sbBuilder.append(" ");
        } else {
            sbBuilder.append("礼物");
        }
        return sbBuilder;
    }

    /**
     * Puts the count before the name, so type 2 gives "  送出  x2个<name> ", ending in the space that
     * serves as the logo slot.
     */
    public final StringBuilder buildSendGiftText(ChatViewMessage.GiftInfo gift) {
        StringBuilder sbBuilder;
        sbBuilder = new StringBuilder("  送出 ");
        if (!TextUtils.isEmpty(gift.giftName)) {
            sbBuilder.append(" x").append(message.getType() + "个");
            sbBuilder.append(gift.giftName);
            sbBuilder.append(" ");
        } else {
            sbBuilder.append("礼物");
        }
        return sbBuilder;
    }

    /**
     * 添加加点击事件
     */
    public final void addUserClickSpan(SpannableString sp) {
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Taps are ignored while the top activity is locked to landscape, and also while
                // the mini profile dialog fragment is already showing.
                Activity activity = EcommerceChatComponentImpl.getChatAdapter().getActivityLifeService().getTopActivity();
                if ((activity != null) && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    return;
                }
                // A speaker with user id 0, or a host activity that is not a FragmentActivity,
                // leads to no profile request.
                if ((message.getSpeaker().getUserId() != 0) && (activity instanceof FragmentActivity)) {
                    Fragment dialog = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("mini_user_info_dialog");
                    if (null != dialog) {//现在有一个dialog在显示
                        return;
                    }
                    // notify to show mini user info
                    EcommerceChatComponentImpl.notifyChatItemClicked(message.speaker.uidInfo);

                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {//去掉下划线
                // super is not called, so the link colour is not applied either.
                textPaint.setUnderlineText(false);
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the click area.
        sp.setSpan(clickSpan, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 预留的消息装饰处理，目前原样返回文本
     */
    public final SpannableString decorateMessage(ChatViewMessage message, SpannableString sp, int cntStringID, boolean isCntReversed, int cntSeparatorID) {
        return sp;
    }

    public final void loadGiftLogo(WeakReference<TextView> senderReference, int startIndex, ChatViewMessage.GiftInfo gift, SpannableString sb) {
        // These are final copies so the anonymous listener can capture them.
        final WeakReference<TextView> reference = senderReference;
        final int index = startIndex;
        final SpannableString spannableString = sb;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .setImageLoadingResId(R.drawable.gift_default)
                .setImageFailResId(R.drawable.gift_default)
                .setCacheInMemory(true)
                .setCacheOnDisk(true)
                .setResetViewBeforeLoading(false)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setDisplayer(new FadeInBitmapDisplayer(300))
                .build();
        // Every outcome except onLoadingStarted ends in attachLogoSpan. A failed, cancelled or
        // null load falls back to the default gift bitmap, so a logo is attempted on each outcome.
        EcommerceChatComponentImpl.getChatAdapter().getImageLoader().loadImage(gift.iconUrl, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, String reason) {
                Bitmap bitmap = BitmapFactory.decodeResource(EcommerceChatComponentImpl.getAppContext().getResources(), R.drawable.gift_default);
                attachLogoSpan(reference, index, spannableString, bitmap);
                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("loadGiftLogo", "onLoadingFailed:%s", reason);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                Bitmap bitmap = BitmapFactory.decodeResource(EcommerceChatComponentImpl.getAppContext().getResources(), R.drawable.gift_default);
                attachLogoSpan(reference, index, spannableString, bitmap);
                EcommerceChatComponentImpl.getChatAdapter().getLogger().i("loadGiftLogo", "onLoadingCancelled");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (bitmap != null) {
                    attachLogoSpan(reference, index, spannableString, bitmap);
                } else {
                    bitmap = BitmapFactory.decodeResource(EcommerceChatComponentImpl.getAppContext().getResources(), R.drawable.gift_default);
                    attachLogoSpan(reference, index, spannableString, bitmap);
                    EcommerceChatComponentImpl.getChatAdapter().getLogger().i("loadGiftLogo", "bitmap is null");
                }
            }
        });
    }

    public final void attachLogoSpan(WeakReference<TextView> reference, int index, SpannableString spannableString, Bitmap bitmap) {
        // The TextView may be gone or showing another message by the time the image arrives.
        // Nothing is attached then.
        TextView textView = reference.get();
        if (textView == null || textView.getTag() != this) {
            return;
        }
        Drawable defaultIcon = new BitmapDrawable(bitmap);
        // The logo is scaled to 20 dp tall and keeps its aspect ratio. For example, a 120x60
        // bitmap at 40 px tall becomes 120*40/60 = 80 px wide.
        int height = UIUtil.dpToPx(textView.getContext(), 20);
        defaultIcon.setBounds(0, 0, bitmap.getWidth() * height
                / bitmap.getHeight(), height);
        CenterIconImageSpan imageSpan = new CenterIconImageSpan(defaultIcon);
        // The logo covers the character at index only if that character is a space inside the
        // text. Otherwise, including the -10000 case, it covers the last character.
        if (index >= 0 && index < spannableString.length()) {
            if (' ' == spannableString.charAt(index)) {
                spannableString.setSpan(imageSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Storing the text on message_item_tag is how getView's cachedText picks it up.
        if (reference.get() != null) {
            reference.get().setTag(R.id.message_item_tag, spannableString);
            reference.get().setText(spannableString);
        }
    }
}
