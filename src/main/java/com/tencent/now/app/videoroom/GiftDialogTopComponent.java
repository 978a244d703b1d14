package com.tencent.now.app.videoroom;

/**
 * The top part of the gift dialog: it tells when the link-mic guest it shows is closed, and asks the
 * user card to close with it.
 */
public class GiftDialogTopComponent {

    public interface OnLinkMicClose {
        void onClose();
    }

    /** Posted to close the user card that opened the gift dialog. */
    public static class CloseUserCardEvent {
    }
}
