package com.tencent.extroom.onetoone.event;

/**
 * Events of the one-to-one room.
 */
public class OneToOneRoomEvent {

    /**
     * Posted through EventCenter when a one-to-one order changes (subType names how).
     */
    public static class OneToOneEvent {
        public String mSubType;
        public long mUserId;
        public long mAnchorId;
        public int mRejectReason;
        public String mOrderId;
        public String mRoomId;
        public String mPrivateKey;
    }
}
