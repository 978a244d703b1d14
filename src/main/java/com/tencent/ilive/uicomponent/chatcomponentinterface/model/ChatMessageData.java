/*
 * Plain mutable holder for one chat message: sender details, content elements, gift details and
 * raw fields, all public with no validation.
 */
package com.tencent.ilive.uicomponent.chatcomponentinterface.model;

import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;

import java.util.ArrayList;

public class ChatMessageData {

    public int msgType;

    //当前消息的发送者
    public SpeakerInfo speakerInfo = new SpeakerInfo();

    //消息内容
    public MsgContent msgContent = new MsgContent();

    //扩展字段
    public MsgExtInfo extInfo;

    public String traceId;

    /**
     * Like speakerInfo, msgContent and giftInfo, this is created eagerly, so none of them is null
     * on a fresh instance; extInfo, traceId and giftItemData start null.
     */
    public MsgElement msgElement = new MsgElement();

    public GiftInfo giftInfo = new GiftInfo();

    public int msgSeq;
    public int timestamp;
    public String rawText;

    public String senderNick;

    public String content;

    public GiftChatItemData giftItemData;

    //发送者
    public class SpeakerInfo {

        /**
         * This field is not initialized, so it is null until set; PublicScreenItem.NoLineClickSpan
         * passes it straight to showUserCard.
         */
        public UIChatUidInfo uidInfo;

        //昵称
        public String nickName;

        //用户等级
        public int level;

        //用户徽章URL
        public String badgeUrl;

        //用户头像URL
        public String avatarUrl;
    }

    //消息内容
    public class MsgContent {
        //消息元素
        public ArrayList<MsgElement> elements;

        //扩展数据
        public ArrayList<ExtData> extDataList;
    }

    //消息元素
    public class MsgElement {

        //消息类型
        public int type;

        //消息元素  text or image
        public TextElement textElement = new TextElement();

        /**
         * Both elements are allocated whatever the type is, so neither is null on a new
         * MsgElement.
         */
        public ImageElement imageElement = new ImageElement();
    }

    /**
     * The nested types are inner rather than static, so code outside this class must create them
     * through an existing ChatMessageData, as outer.new TextElement().
     */
    public class TextElement {
        public String text;

        public byte[] rawBytes;
    }

    public class ImageElement {
        public String url;
    }

    public class ExtData {
        public int type;
        public byte[] data;
    }

    public class GiftInfo {
        public boolean enabled;
        public String giftName;
        public boolean comboFlag;
        public long giftId;
        public int giftNum;

        //收礼人昵称
        public String receiverName;

        //送礼人昵称
        public String senderName;

        //送礼人uid
        public long senderId;

        //礼物图标url
        public String iconUrl;

        //第*个连击
        public int count;

        //礼物价格
        public long giftPrice;

        public boolean isRobot;
    }
}
