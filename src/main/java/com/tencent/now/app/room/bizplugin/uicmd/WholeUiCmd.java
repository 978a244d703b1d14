package com.tencent.now.app.room.bizplugin.uicmd;

import com.tencent.now.app.room.framework.BaseRoomUICmd;
import com.tencent.shortvideoplayer.data.VideoData;

/**
 * Commands for the room as a whole. cmdId 1 ends the room (reason, force for a direct close,
 * isUserExit when the user leaves),
 * 2 the player started, 3 the room is taken over (needConfirm, isForced), 4 shows or hides the
 * controls (showControl, withAnimation, isExtraPanel; instant cleans without animation; fromUser
 * for a screen turn), 5 the controls' visibility changed (controlVisible), 6 centres
 * the video, 9 and 10 hide and show the chat input controls, 11 the danmaku is shown or not
 * (danmakuVisible), 17 the input method opened or closed (inputMethodOpen). 3 also ends the room
 * fragment's switch preview (inputBoxFlag; showKeyboard also resets its switch gallery), 18 plays a
 * short video (videoData).
 */
public class WholeUiCmd extends BaseRoomUICmd {
    public String reason;
    public boolean force;
    public boolean isUserExit;
    public boolean needConfirm;
    public boolean isForced;
    public boolean showControl;
    public boolean withAnimation;
    public boolean isExtraPanel;
    public boolean instant;
    public boolean fromUser;
    public boolean controlVisible;
    public boolean danmakuVisible;
    public boolean inputMethodOpen;
    public boolean inputBoxFlag;
    public boolean showKeyboard;
    public VideoData videoData;
}
