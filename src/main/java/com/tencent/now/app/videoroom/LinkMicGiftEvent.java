package com.tencent.now.app.videoroom;

import android.os.Bundle;

/**
 * Open the gift panel for a link-mic guest; bundle names the guest.
 */
public class LinkMicGiftEvent {
    public Bundle bundle;
}
