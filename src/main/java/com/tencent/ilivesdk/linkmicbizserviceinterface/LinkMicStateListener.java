/*
 * Listener for link-mic state changes, plus the data types that describe one change push: the
 * state record, the linked, waiting and applying user lists, the layout, per-user status and extra
 * text. Enums name the open/close state, screen layout, media kind and event kind.
 */
package com.tencent.ilivesdk.linkmicbizserviceinterface;

import java.util.List;

public interface LinkMicStateListener {

    void onLinkMicStateChanged(boolean anchor, LinkMicChangePushInfo linkMicStateInfo);

    /**
     * All fields are public and start as null or zero until the sender fills them.
     */
    public static class LinkMicChangePushInfo {
        public long eventType;  //事件类型 (LinkMicEventType 的序号)
        public LinkMicState linkMicState;  //连麦状态
        public LinkMicList linkMicList;    //连麦主播列表
        public LinkMicLocationInfoNative locationInfo;  //位置信息
        public LinkMicStatusInfoNative statusInfo;  //连麦主播状态
        public String extraInfo;  //额外信息
    }

    public static class LinkMicState {
        public long uid; //用户ID
        public int state;
        public int type;
        public long linkMicId;  //连麦id
        public int linkMicType;
    }

    public enum LinkMicChangeState {
        CLOSE,  //关闭连麦模式
        OPEN  //开启连麦模式
    }

    public enum LinkMicPushType {
        SAME_SCREEN,  //同屏
        BIG_SMALL_SCREEN //大小屏
    }

    public enum LinkMicVideoType {
        VIDEO,  //视频直播
        AUDIO  //语音直播
    }

    /**
     * eventType in LinkMicChangePushInfo stores this enum's ordinal as a long, so reordering these
     * constants changes what a received value means.
     */
    public enum LinkMicEventType {
        LINK_MIC_STATE_CHANGED,  //连麦状态变化
        LINK_MIC_EVENT_NOTIFY  //连麦通知事件
    }

    /**
     * totalCount is a separate field, so it is not tied to the size of users.
     */
    public static class LinkMicList {
        public long totalCount; //连麦列表总人数
        public List<LinkMicUserNative> users; //连麦列表
        public List<LinkMicUserNative> waitingUsers;  // 呼叫中列表
        public List<LinkMicUserNative> applyUsers; //申请列表
    }
}
