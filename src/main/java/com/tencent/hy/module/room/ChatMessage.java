/*
 * Holds one chat message shown in a room, with its type, text, sender, delivery status, gift,
 * priority and game-room data. updateFromHummer fills the type, text and tag from a HummerMessage,
 * using parseType to turn its element kinds into a Type. Callers set the remaining fields through
 * setters. equals decides identity from client type, direction, status and timestamp, then
 * compares sender, text and items in that order.
 */
package com.tencent.hy.module.room;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.hy.module.liveroom.adapter.FlexibleChatItem;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.ilive_whoisspy.ilive_whoisspy;
import com.tencent.ilive.hummer.HummerElement;
import com.tencent.ilive.hummer.HummerMessage;
import com.tencent.ilive.hummer.ImageElement;
import com.tencent.ilive.hummer.SysFaceElement;
import com.tencent.ilive.hummer.TextElement;
import com.tencent.qt.framework.util.CollectionUtils;

public final class ChatMessage {

    /**
     * Order matters: parseType indexes values() with a bitmask, so none, text, image and
     * multimedia must keep ordinals 0 to 3.
     */
    public enum Type {
        none, text, image, multimedia, audio, tip, freegift, paygift, user_enter_tip, user_follow_tip, chat_effect_message, enter_fans_group, game_room_judge
    }

    public enum Status {
        ok, confirming, fail
    }

    public enum Direction {
        all, whisper, murmur
    }

    /**
     * 消息时间戳
     */
    private long timestamp = System.currentTimeMillis();

    private Type type = Type.none;

    private String text;

    /**
     * 发送者
     */
    private RoomUser sender;

    /**
     * 位置信息
     */
    private int position;

    private GiftInfo giftInfo;

    /**
     * Starts as this app's id and is one of the fields equals compares.
     */
    private int clientType = AppConfig.getAppId(); // 消息来源

    /**
     * 方向
     */
    private Direction direction = Direction.all;

    private Status status = Status.ok;

    private int priority = 0;

    private int rank = 0;

    private int weight = 0;

    private int order = 0;

    private FlexibleChatItem.Items items;

    private HummerMessage hummerMessage;

    private int count;

    /*
    游戏房信息
     */
    private ilive_whoisspy.PublicInfo publicInfo;

    private String tag;

    private long seq;

    public FlexibleChatItem.Items getItems() {
        return items;
    }

    public void setItems(FlexibleChatItem.Items items) {
        this.items = items;
    }

    /**
     * Sets bit 0x01 for any text or system-face element and bit 0x02 for any image element,
     * ignoring other kinds, then uses the mask as the Type ordinal. A message with both text and
     * an image gives 0x03, which is multimedia. A message with only images gives image. A null
     * message, an empty one, or one holding only other kinds gives none.
     */
    public static Type parseType(HummerMessage msg) {
        int t = 0;
        if (msg == null || CollectionUtils.isEmpty(msg.getElements())) {
            t = 0;
        } else {
            for (HummerElement e : msg.getElements()) {
                if (e instanceof TextElement || e instanceof SysFaceElement) {
                    t |= 0x01;
                } else if (e instanceof ImageElement){
                    t |= 0x02;
                }
            }
        }

        // t never exceeds 3, so the index always lands on none, text, image or multimedia.
        return Type.values()[t];
    }

    public ilive_whoisspy.PublicInfo getPublicInfo() {
        return publicInfo;
    }

    public void setPublicInfo(ilive_whoisspy.PublicInfo publicInfo) {
        this.publicInfo = publicInfo;
    }

    public RoomUser getSender() {
        return sender;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int p) {
        this.position = p;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo info) {
        giftInfo = info;
    }

    public void setSender(RoomUser s) {
        sender = s;
    }

    /**
     * Keeps the message and, when it is non-null, replaces the type, text and tag from it; the
     * text is the message's toString. A null message clears hummerMessage but leaves type, text
     * and tag as they were.
     */
    public void updateFromHummer(HummerMessage msg) {
        hummerMessage = msg;
        if (hummerMessage != null) {
            setType(parseType(hummerMessage));
            setText(hummerMessage.toString());
            LogUtil.info("ChatMessage", " get New msg= " + msg.toString());
            setTag(msg.getTag());
        }
    }

    public HummerMessage getHummerMessage() {
        return hummerMessage;
    }

    public void setTimestamp(long ts) {
        this.timestamp = ts;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int type) {
        this.clientType = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPriority(int p) {
        priority = p;
    }

    public int getPriority() {
        return priority;
    }

    public String getTag() {return tag;}

    public void setTag(String tag) {this.tag = tag;}

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    /**
     * Two messages are equal only if client type, direction, status and timestamp all match.
     * Sender, text and items are then compared in turn, and a field that is null on both sides
     * ends the check as equal.
     */
    @Override
    public boolean equals(Object another) {
        // 先看是不是同一对象
        if (another == this) {
            return true;
        }
        // 判断是否为同一类型
        if (!(another instanceof ChatMessage)) {
            return false;
        }
        ChatMessage anotherchat = (ChatMessage) another;
        if (anotherchat.clientType != clientType
                || anotherchat.direction != direction
                || anotherchat.status != status
                || anotherchat.timestamp != timestamp) {
            return false;
        }
        // 发送者都为空时视为相同
        if (anotherchat.sender == null && sender == null) {
            // Both senders being null ends the check here, so text and items are never compared
            // for such messages.
            return true;
        }
        if (anotherchat.sender == null || sender == null || !anotherchat.sender.equals(sender)) {
            return false;
        }
        // 文本都为空时视为相同
        if (anotherchat.text == null && text == null) {
            // Likewise, both texts being null returns equal without comparing items.
            return true;
        }
        if (anotherchat.text == null || text == null || !anotherchat.text.equals(text)) {
            return false;
        }
        if (anotherchat.items == null && items == null) {
            return true;
        }
        // Items are compared with their own equals only when both are set; one set and one null
        // counts as unequal.
        return anotherchat.items != null && items != null && anotherchat.items.equals(items);
    }

}
