/*
 * Holds one chat message: its speaker, gift, text content, rendering and ordering fields, and the
 * source HummerMessage. setHummerMessage derives the element bit flags and the content string from
 * that message. equals compares speaker first, then content, then items. SpeakerInfo, GiftInfo and
 * the effect classes are inner, non-static classes, so each instance must be created through an
 * existing ChatViewMessage.
 */
package com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.model;

import com.tencent.ilive.hummer.HummerElement;
import com.tencent.ilive.hummer.HummerMessage;
import com.tencent.ilive.hummer.ImageElement;
import com.tencent.ilive.hummer.SysFaceElement;
import com.tencent.ilive.hummer.TextElement;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.UIChatUidInfo;
import com.tencent.tencentlive.uicomponents.tencentlivechatcomponent.EcommerceChatComponentImpl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 聊天消息数据结构
 */
public class ChatViewMessage {

    public FlexibleChatItem.Items items;

    public void setItems(FlexibleChatItem.Items items) {
        this.items = items;
    }


    public FlexibleChatItem.Items getItems() {
        return items;
    }

    /**
     * Set when the object is constructed, not when the message was sent.
     */
    public long createTime = System.currentTimeMillis();
    public int type;
    public long sequence;
    public String summary;
    /**
     * VotePassMessageItem reads this as an ARGB text colour, where 0 means the default colour.
     */
    public int sortOrder = 0;
    public int priority = 0;
    public GiftInfo gift;
    public SpeakerInfo speaker;
    /**
     * Bit 1 means a text or system-face element is present, and bit 2 means an image element is
     * present; see computeElementFlags.
     */
    public int elementFlags = 0;
    public int renderType;
    public HummerMessage hummerMessage;
    public String content;
    public String rawText;
  public String tag;

    public GiftInfo getGift() {
        return gift;
    }


    public int getType() {
        return type;
    }

    public HummerMessage getHummerMessage() {
        return hummerMessage;
    }

    @Override
    public boolean equals(Object message) {
        boolean equal = false;
        if (message == null) {
            return false;
        }
        if (message == this) {
            return true;
        }

        if (message instanceof ChatViewMessage) {
            ChatViewMessage msg = (ChatViewMessage) message;
            // Two messages whose speakers are both null count as equal, whatever their content or
            // items. Otherwise the speakers, then the contents, then the items must each be null
            // on both sides or equal.
            if (msg.speaker == null && speaker == null) {
                equal = true;
            } else if (msg.speaker != null && speaker != null && msg.speaker.equals(speaker)) {
                if (msg.content == null && content == null) {
                    equal = true;
                } else if (msg.content != null && content != null && msg.content.equals(content)) {
                    if (msg.items == null && items == null) {
                        equal = true;
                    } else if (msg.items != null && items != null && msg.items.equals(items)) {
                        equal = true;
                    }
                }
            }
        }
        return equal;
    }

    public int getElementFlags() {
        return elementFlags;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getSummary() {
        return summary;
    }

    public long getSequence() {
        return sequence;
    }

    public class EffectElement {
        public int startFrame;
        public int endFrame;
        public int repeatCount;
        public String resourcePath;
    }

    public class EffectInfo {
        public int effectId;
        public int affectArea;
        public int priority;
        public int width;
        public int height;
        public int durationMs;
        public ArrayList<EffectElement> elements = new ArrayList<>();
    }

    /**
     * Being an inner class, a SpeakerInfo must be created from a message instance, for example
     * message.new SpeakerInfo().
     */
    public class SpeakerInfo {
        public UIChatUidInfo uidInfo;
        public String nickName;
        public String avatarUrl;
        public boolean vip = false;
        /**
         * Created eagerly, so effectInfo is not null unless it is reassigned.
         */
        public EffectInfo effectInfo = new EffectInfo();
        public String badgeText;


        /**
         * 获取发送者id
         */
        public long getUserId() {
            // Requires uidInfo to be set; unlike isSelf, this does not check it for null.
            return uidInfo.uid;
        }

        /**
         * 获取发送者昵称
         */
        public String getNickName() {
            return nickName;
        }

        /**
         * 获取发送者VIP状态
         */
        public boolean isVip() {
            return vip;
        }

        /**
         * Whether the logged-in user sent the message.
         */
        public boolean isSelf() {
            // A speaker without uidInfo is never treated as the logged-in user; otherwise the uid
            // is compared with the login service's current uid.
            return uidInfo != null
                    && uidInfo.uid == EcommerceChatComponentImpl.getChatAdapter().getLoginService().getLoginInfo().uid;
        }

        /**
         * 修改发送者的昵称字段
         */
        public void setNickName(String nickname) {
            nickName = nickname;
        }
    }

    public class GiftInfo {
        public int giftId;
        public String giftName;
        public String iconUrl;
        public long sendTime;
        public boolean combo;
    }

    public void setHummerMessage(HummerMessage hummerMessage) {
        this.hummerMessage = hummerMessage;
        if (this.hummerMessage != null) {
            // The flags are computed from the elements first, then content is replaced by the
            // message's toString(), overwriting any earlier content.
            this.setElementFlags(computeElementFlags(hummerMessage));
            this.setContent(this.hummerMessage.toString());
        }
    }

    // bit 1: text or system face element, bit 2: image element
    public static int computeElementFlags(HummerMessage hummerMessage) {
        int elementFlags = 0;
        // A null message, or one with no elements, gives 0.
        if (hummerMessage != null && hummerMessage.getElements().size() != 0) {
            Iterator it = hummerMessage.getElements().iterator();
            while (it.hasNext()) {
                HummerElement element = (HummerElement) it.next();
                // Text and system-face elements fall through to set bit 1, image elements set bit
                // 2 and continue, and other elements add nothing. For example, a text element plus
                // an image gives 3.
                if (!(element instanceof TextElement)) {
                    if (!(element instanceof SysFaceElement)) {
                        if (element instanceof ImageElement) {
                            elementFlags = elementFlags | 2;
                        }
                        continue;
                    }
                }
                elementFlags |= 1;
            }
        }
        return elementFlags;
    }


    public interface MsgType {

    }

    /**
     * The message's text as it came, before being split into elements.
     */
    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setElementFlags(int elementFlags) {
        this.elementFlags = elementFlags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public SpeakerInfo getSpeaker() {
        return speaker;
    }

}
