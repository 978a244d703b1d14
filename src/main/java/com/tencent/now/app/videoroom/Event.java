package com.tencent.now.app.videoroom;

import com.tencent.now.app.videoroom.entity.OfflineSongUserInfo;

/**
 * Events of the room screen, posted on the EventCenter or the NotificationCenter.
 */
public class Event {

    /**
     * The viewer chose the singer a gift goes to in an offline song room.
     */
    public static class SelectedSendGiftSongUserEvent {
        public OfflineSongUserInfo userInfo;
    }

    /**
     * The chat list was touched.
     */
    public static class ChatViewClickEvent {
    }

    /**
     * The gift dialog opened or closed.
     */
    public static class GiftDialogStatusEvent {
        public boolean isShow;

        public GiftDialogStatusEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * The gift panel for a link-mic guest opened or closed.
     */
    public static class LinkMicGiftShowEvent {
        public boolean isShow;

        public LinkMicGiftShowEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * The user a gift goes to changed.
     */
    public static class ReceiveGiftUserInfoChangeEvent {
        public boolean valid;
        public String name;
        public long uin;
    }
}
