package com.tencent.now.app.videoroom;

import android.os.Bundle;

/**
 * The gift dialog of the landscape room: the same gift pages, opened from the landscape input bar.
 */
public class LandSingleLineGiftDialog extends GiftDialog {

    public static LandSingleLineGiftDialog newInstance() {
        LandSingleLineGiftDialog dlg = new LandSingleLineGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", 0);
        dlg.setArguments(bundle);
        return dlg;
    }
}
