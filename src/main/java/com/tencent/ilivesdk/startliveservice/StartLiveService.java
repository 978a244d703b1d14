package com.tencent.ilivesdk.startliveservice;

import android.content.Context;

import com.tencent.ilivesdk.startliveservice_interface.StartLiveApplyCallback;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveCallback;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyInfo;
import com.tencent.ilivesdk.startliveservice_interface.model.LiveApplyRoomInfo;
import com.tencent.ilivesdk.startliveservice_interface.model.StartLiveInfo;

/**
 * The user's live: the room an apply got, read by the prepare page, the room and the reports.
 * The tree holds no apply or start-live command of the room server (program L creates its
 * programs in its Dart screens and hands the room id on in the intent), so an apply or a start
 * fails with NO_START_COMMAND and the room stays unknown (null).
 */
public class StartLiveService implements StartLiveServiceInterface {
    /**
     * Error code of a request this side has no command for.
     */
    public static final int NO_START_COMMAND = -2;
    private static final String NO_START_COMMAND_MSG = "no start-live command on this side";

    public LiveApplyRoomInfo liveApplyRoomInfo;

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void applyLive(LiveApplyInfo applyInfo, StartLiveApplyCallback callback) {
        if (callback != null) {
            callback.onFail(NO_START_COMMAND, NO_START_COMMAND_MSG);
        }
    }

    @Override
    public void requestStartLive(StartLiveInfo startLiveInfo, StartLiveCallback callback) {
        if (callback != null) {
            callback.onFail(NO_START_COMMAND, NO_START_COMMAND_MSG);
        }
    }

    @Override
    public LiveApplyRoomInfo getLiveApplyRoomInfo() {
        return liveApplyRoomInfo;
    }

    @Override
    public void onDestroy() {
        liveApplyRoomInfo = null;
    }
}
