package com.tencent.shortvideoplayer.logic;

import android.content.Intent;

/**
 * Posted when a dialog the player opened (sharing) closes with an activity result.
 */
public class DialogDismissEvent {
    public int requestCode;
    public int resultCode;
    public Intent data;
}
