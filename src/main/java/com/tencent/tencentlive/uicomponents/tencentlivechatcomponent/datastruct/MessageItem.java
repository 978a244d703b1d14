/*
 * Renders an ordinary chat message into one list row, and reuses a recycled view only when its
 * item-type tag matches. getView first calls parseMessageTags to turn the message's TLV list into
 * isAdmin and fansRank. appendBadges then puts the role and fan icons at the start of the content
 * TextView, applyNameSpans adds the clickable name, and appendMessageElements adds the text and
 * face images. The built text is read back from the TextView's message_item_tag into cachedText,
 * which later calls replay until a non-zero changeCount forces a rebuild. Badge drawables made
 * from layouts are cached per item in drawableCache.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.datastruct;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.hummer.HummerElement;
import com.tencent.ilive.hummer.HummerMessage;
import com.tencent.ilive.hummer.SysFaceElement;
import com.tencent.ilive.hummer.SystemFaces;
import com.tencent.hy.kernel.protocol.TLV;
import com.tencent.ilive.hummer.TextElement;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.EcommerceChatComponentImpl;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.ChatLinkMovementMethod;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.helper.LongWordBreaker;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model.PublicScreenItem;
import com.tencent.tencentlive.utils.BitmapUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Row for an ordinary chat message, built in one TextView: role and fan badges, then the bold
 * clickable speaker name, then text and system-face elements. The base is given 1, and getView
 * only reuses rows whose tag matches itemType.
 */
public class MessageItem extends BaseMessageItem {

    /**
     * Span text that getView replays instead of rebuilding. It is read from the content TextView's
     * message_item_tag after the elements are appended, and it is left untouched when the message
     * has no elements.
     */
    public SpannableString cachedText;
    /**
     * When true, the anchor icon is the role badge, isAdmin is ignored and no fan badge is drawn.
     */
    public boolean isAnchor;
    /**
     * parseMessageTags only ever sets this to true, on a type 231 TLV whose text is "1". Nothing
     * here clears it.
     */
    public boolean isAdmin;
    /**
     * Fan level from the type 10000 TLV, where -1 means none. parseMessageTags resets it on every
     * call, and appendBadges draws it only when it indexes fansIcons, which is 0 to 10.
     */
    public int fansRank = -1;
    public int index = 0;


    public MessageItem() {
        super(1);
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        // 防止几个MessageItem的view复用
        if (convertView != null) {
            Integer tag = (Integer) convertView.getTag(R.id.tag_item_type);
            // A view from another item type has a different layout, so dropping it here forces a
            // fresh inflate below.
            if ((tag == null) || tag != itemType) {
                convertView = null;
            }
        }
        if (convertView == null) {
            EcommerceChatComponentImpl.getChatAdapter().getLogger().e("MessageItem", "getView: convertView is null, need create");
            convertView = View.inflate(context, R.layout.listitem_chat_msg, null);
            // New rows get WRAP_CONTENT list params and are tagged with the item type, so later
            // calls can tell whether the row may be reused.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.setTag(R.id.tag_item_type, getItemType());
        }
        TextView contentTextView = (TextView) convertView.findViewById(R.id.msg_content_tw);
        // Rows with no message or no nickname are blanked instead of built, as the else branch
        // shows.
        if ((message != null) && (message.getSpeaker().getNickName() != null)) {
            // A non-zero changeCount forces one full rebuild and is reset to 0, so the next call
            // can use the cache again. For example, changeCount 2 gives fullItemChanged true once,
            // and the following call then sees 0 and gives false.
            if (changeCount == 0) {
                fullItemChanged = false;
            } else {
                fullItemChanged = true;
                changeCount = 0;
            }

            // Every step below uses append, so without this clear a recycled row would keep the
            // previous message's spans.
            contentTextView.setText(null);
            parseMessageTags();
            // Badges go in before the name so they lead the line. On the cached path below,
            // setText replaces everything appended up to that point.
            appendBadges(convertView, contentTextView);
            String speakerName = message.getSpeaker().getNickName().trim();
            // getPrefix is given 0, and its result goes before the trimmed name. The whole run of
            // prefix, name and ": " is what applyNameSpans styles.
            String id = getPrefix(0);
            StringBuilder sb = new StringBuilder(id);
            sb.append(speakerName);
            sb.append(": ");
            SpannableString name = new SpannableString(sb);
            TextView nameTextView = (TextView) convertView.findViewById(R.id.msg_name_tw);
            nameTextView.setTextColor(0xCCFFFFFF);
            contentTextView.setTextColor(Color.WHITE);
            // The cache is used only when no change was flagged. The name TextView colour above is
            // set on both paths.
            if (!fullItemChanged && (cachedText != null)) {
                contentTextView.setText(cachedText);
                return convertView;
            }
            applyNameSpans(contentTextView, sb, name);
            EcommerceChatComponentImpl.getChatAdapter().getLogger().d("MessageItem", "getView: name is " + name.toString());
            // With no Hummer elements the row stops after the name and cachedText keeps its old
            // value.
            if (message.getHummerMessage() == null || message.getHummerMessage().getElements() == null || message.getHummerMessage().getElements().size() == 0) {
                EcommerceChatComponentImpl.getChatAdapter().getLogger().d("MessageItem", "getView: return  " + name.toString());
                return convertView;
            }
            appendMessageElements(context, contentTextView);
            // The built text is read back from the view tag into the cache, and the tag is then
            // cleared so the next read sees only text stored after this point.
            cachedText = (SpannableString) contentTextView.getTag(R.id.message_item_tag);
            contentTextView.setTag(R.id.message_item_tag, null);

        } else {
            // Without a message or a nickname the content is emptied, so a recycled row shows
            // nothing from its previous message.
            contentTextView.setText(null);
        }

        return convertView;
    }

    /**
     * Per-item cache of badge drawables keyed by layout resource id, created lazily by
     * loadLayoutDrawable.
     */
    public HashMap<Integer, Drawable> drawableCache;

    /**
     * 缓存加载的Drawable
     */
    public final Drawable loadLayoutDrawable(int resId) {
        if (drawableCache == null) {
            drawableCache = new HashMap<>();
        }

        // The layout is inflated and drawn into a 32x16 dp bitmap only once per resId. Later calls
        // for the same id return the same BitmapDrawable.
        if (drawableCache.containsKey(resId)) {
            return drawableCache.get(resId);
        }
        Bitmap bitmap = BitmapUtils.convertViewToBitmap(LayoutInflater.from(EcommerceChatComponentImpl.getAppContext()).inflate(resId, null, false),
                UIUtil.dpToPx(EcommerceChatComponentImpl.getAppContext(), 32), UIUtil.dpToPx(EcommerceChatComponentImpl.getAppContext(), 16));
        BitmapDrawable bitmapDrawable = new BitmapDrawable(EcommerceChatComponentImpl.getAppContext().getResources(), bitmap);
        drawableCache.put(resId, bitmapDrawable);
        return bitmapDrawable;
    }


    /**
     * Fan badge images indexed by fansRank. The 11 entries cover ranks 0 to 10, and appendBadges
     * checks the rank against this length.
     */
    public final int[] fansIcons = {
            R.drawable.ic_fans_0,
            R.drawable.ic_fans_1,
            R.drawable.ic_fans_2,
            R.drawable.ic_fans_3,
            R.drawable.ic_fans_4,
            R.drawable.ic_fans_5,
            R.drawable.ic_fans_6,
            R.drawable.ic_fans_7,
            R.drawable.ic_fans_8,
            R.drawable.ic_fans_9,
            R.drawable.ic_fans_10,
    };

    //从收到的消息TAG中分析出，管理员标识、粉丝等级等信息
    public final void parseMessageTags() {
        // The rank is reset before the scan, so a message without a fan TLV shows no fan badge
        // even if this item was parsed before.
        fansRank = -1;
        HummerMessage hummerMessage = message.hummerMessage;
        if (hummerMessage != null && hummerMessage.getTlvList() != null) {
            for (TLV tlv : message.hummerMessage.getTlvList()) {
                // A type 231 TLV sets the admin flag, and the scan goes on to any later TLV.
                if (tlv.tag == 231) {// 管理员身份标识
                    String tag = tlv.toString();
                    if ("1".equals(tag)) {
                        isAdmin = true;
                    }
                    continue;
                }
                // 粉丝身份标识
                if (tlv.tag == 10000) {
                    // The TLV text is parsed as an integer. Text that is not a number leaves the
                    // rank at -1, so "abc" gives no badge, while "12" is kept here but rejected
                    // later by appendBadges as out of range. If several type 10000 TLVs appear,
                    // the last one wins.
                    String tag = tlv.toString();
                    int rank = -1;
                    try {
                        rank = Integer.parseInt(tag);
                    } catch (Exception e) {
                        fansRank = -1;
                        e.printStackTrace();
                    }
                    fansRank = rank;
                    EcommerceChatComponentImpl.getChatAdapter().getLogger().d("MessageItem", "fans rank:" + tag);
                }
            }
        }
    }

    /**
     * 拼接名字
     */
    public final void applyNameSpans(TextView contentTextView, StringBuilder sb, SpannableString name) {
        // All three spans cover the full prefix, name and ": ", so a tap anywhere in that run
        // reaches the NoLineClickSpan.
        name.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        name.setSpan(new PublicScreenItem.NoLineClickSpan(message, sb.toString()), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        name.setSpan(new ForegroundColorSpan(0xCCFFFFFF), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentTextView.append(name);
        // A ClickableSpan only receives touches when a link movement method is installed on the
        // TextView.
        contentTextView.setMovementMethod(ChatLinkMovementMethod.getInstance());
        contentTextView.setLongClickable(false);
    }

    public final boolean hasChanged() {
        return false;
    }

    /**
     * 添加消息的内容
     */
    public final void appendMessageElements(Context context, TextView contentTextView) {
        hasChanged();

        // The same instance is set on every appended piece.
        BackgroundColorSpan transparentColorSpan = new BackgroundColorSpan(Color.TRANSPARENT);
        List<HummerElement> elementList = message.getHummerMessage().getElements();
        // A null list counts as zero elements, so nothing is appended.
        int elementSize = (elementList == null) ? 0 : elementList.size();

        for (int i = 0; i < elementSize; ++i) {
            HummerElement element = elementList.get(i);

            // Only TextElement and SysFaceElement produce output. Any other element type is
            // skipped.
            if (element instanceof TextElement) {
                String text = element.toString();
                LongWordBreaker.identity(text);
                SpannableString msg = new SpannableString(text);

                msg.setSpan(transparentColorSpan, 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentTextView.append(msg);
            } else if (element instanceof SysFaceElement) {
                // A space goes before every face so the face does not touch the preceding text.
                contentTextView.append(" ");

                SysFaceElement sysFaceElement = (SysFaceElement) element;
                int resId = SystemFaces.getFaceDrawableId(sysFaceElement.getFaceId());

                String elementString = element.toString();
                SpannableString spannableString = new SpannableString(elementString);
                Drawable drawable;

                // If the face id maps to no drawable (-1), or the drawable is null, the element's
                // own string is appended as plain text instead of an image.
                if ((resId != -1) && ((drawable = context.getResources().getDrawable(resId)) != null)) {
                    // Faces are drawn as 20 dp squares aligned to the bottom of the line.
                    int faceSize = UIUtil.dpToPx(context, 20);
                    drawable.setBounds(0, 0, faceSize, faceSize);

                    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, elementString.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                spannableString.setSpan(transparentColorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contentTextView.append(spannableString);
            }
        }

    }

    /**
     * 根据不同角色信息, 添加角色背景
     * <p>
     * isAnchor 主播
     * isAdmin 管理员
     * fansRank 粉丝等级（0-10）
     */
    public final void appendBadges(View convertView, TextView contentTextView) {

        // The anchor takes precedence over the admin, so at most one role icon is chosen.
        Drawable defaultIcon = null;
        String flagStr = "";
        if (isAnchor) {
            defaultIcon = loadLayoutDrawable(R.layout.icon_anchor);
        } else if (isAdmin) {
            defaultIcon = loadLayoutDrawable(R.layout.icon_admin);
        }

        if (defaultIcon != null) {
            // "pic" is placeholder text that an image span will cover. flagStr is non-empty only
            // when a badge will be drawn.
            flagStr = "pic";
        }

        // The fan badge needs a rank that indexes fansIcons, and it is never shown for the anchor.
        // For example, an admin with rank 3 gives "pic fans", with image spans over characters 0
        // to 3 and 4 to 8.
        if (!isAnchor && fansRank >= 0 && fansRank < fansIcons.length) {
            if (TextUtils.isEmpty(flagStr)) {
                flagStr += "fans";
            } else {
                flagStr += " fans";
            }
        }


        if (!TextUtils.isEmpty(flagStr)) {
            SpannableString stringSpan = new SpannableString(flagStr);
            // Icons are scaled to 17 dp tall and keep their aspect ratio, with the multiplication
            // done before the division. For example, a 64x32 intrinsic icon at 51 px tall becomes
            // 64*51/32 = 102 px wide.
            int height = UIUtil.dpToPx(EcommerceChatComponentImpl.getAppContext(), 17);

            //set default icon
            if (flagStr.contains("pic")) {
                // defaultIcon is non-null here because "pic" is added only when a role icon was
                // loaded.
                defaultIcon.setBounds(0, 0, defaultIcon.getIntrinsicWidth() * height
                        / defaultIcon.getIntrinsicHeight(), height);
                CenterIconImageSpan imageSpan = new CenterIconImageSpan(defaultIcon);
                int start = flagStr.indexOf("pic");
                stringSpan.setSpan(imageSpan, start, start + "pic".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            //set fans icon
            if (flagStr.contains("fans")) {
                // fansRank is in range here because "fans" is added only after the bounds check.
                defaultIcon = convertView.getResources().getDrawable(fansIcons[fansRank]);
                defaultIcon.setBounds(0, 0, defaultIcon.getIntrinsicWidth() * height
                        / defaultIcon.getIntrinsicHeight(), height);
                CenterIconImageSpan imageSpan = new CenterIconImageSpan(defaultIcon);
                int start = flagStr.indexOf("fans");
                stringSpan.setSpan(imageSpan, start, start + "fans".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }


            contentTextView.append(stringSpan);
            // The trailing space separates the badges from the name appended next.
            contentTextView.append(" ");
        }

    }
}
