package com.tencent.ilivesdk.messageservice_interface.model;

import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;

import java.util.ArrayList;

/**
 * One message of the room's public screen, as the message service hands it to its listeners.
 * The nested types are inner classes: data.new MsgElement().
 */
public class MessageData {

    //消息类型：1 聊天, 2 礼物, 3 进房, 4 系统消息, 5 关注, 6 电商, 7 投票 ...
    public int msgType;

    public long rootId;

    public long roomId;

    //发送者
    public SpeakerInfo speakerInfo = new SpeakerInfo();

    //消息内容
    public MsgContent msgContent = new MsgContent();

    //礼物信息
    public GiftInfo giftInfo = new GiftInfo();

    //系统、关注等消息的文案
    public String noticeText;

    public String voteContent;

    public String l;

    //扩展信息
    public String bizExt;

    public MsgExtInfo extInfo;

    public String programId;

    public String screenMsg;

    public int eBuyType;

    public class SpeakerInfo {
        public long uid;
        public String nickName;
        public int level;
        public String badgeUrl;
        public String businessUid;
        public String logoUrl;
        public int clientType;
        public int initialClientType;
        public String qunNick;
        public String fromDesc;
    }

    public class MsgContent {
        public ArrayList<MsgElement> msgElements = new ArrayList<>();
        public ArrayList<ExtData> extDatas = new ArrayList<>();
    }

    public class MsgElement {
        //1 文本, 2 图片
        public int elemType;
        public int hideLogo;
        public TextElement textElement;
        public ImageElement imageElement;
    }

    public class TextElement {
        public byte[] text;
    }

    public class ImageElement {
        public String imageUrl;
    }

    public class ExtData {
        public int id;
        public byte[] value;
    }

    public class GiftInfo {
        //是否有礼物动画
        public boolean hasAnimation;
        public int giftCount;
        public int giftId;
        public long giftPrice;
        public String giftName;
        public long senderUin;
        public String consumerName;
        public boolean isRobot;
        public int count;
        //连击标志
        public boolean comboFlag;
    }
}
