/*
 * Room UI command that bundles playback, display and sharing settings plus a raw touch event as
 * mutable public fields for a handler to read; any field left unset keeps its Java default.
 */
package com.tencent.now.app.room.bizplugin.uicmd;

import android.view.MotionEvent;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

public class MediaPlayerCmd extends BaseRoomUICmd {

    public boolean autoPlay;
    public int startPosition;
    public String title;
    public String subtitle;
    public String coverUrl;
    public String shareUrl;
    public String shareTitle;
    public MotionEvent touchEvent;
    public int duration;
    public int mode;
    public int width;
    public int height;
    public int retryCount;
}
