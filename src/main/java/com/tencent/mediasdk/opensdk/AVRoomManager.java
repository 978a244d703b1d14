package com.tencent.mediasdk.opensdk;

import android.content.Context;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.mediasdk.common.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Program N's open-SDK room side: starts the AV context at app start, keeps the room listeners,
 * and reads the room's audio state from the AV context of AVContextModel. With no AV context
 * (or no audio control) the volume and timestamps read 0.
 */
public class AVRoomManager {

    public interface IAVRoomListener {
        void roomEnter();
    }

    private static AVRoomManager instance;

    private final List<IAVRoomListener> roomListeners = new CopyOnWriteArrayList<IAVRoomListener>();

    public static synchronized AVRoomManager getInstance() {
        if (instance == null) {
            instance = new AVRoomManager();
        }
        return instance;
    }

    /** Starts the AV context for the app; the result is only logged. */
    public void init(Context context) {
        AVContextModel.getInstance().startContext(context.getApplicationContext(), new AVCallback() {
            @Override
            public void onComplete(int result, String errorInfo) {
                Logger.info("AVRoom.Manager", "startContext result=" + result + " " + errorInfo);
            }
        });
    }

    public void addRoomListener(IAVRoomListener listener) {
        if (!roomListeners.contains(listener)) {
            roomListeners.add(listener);
        }
    }

    public void removeRoomListener(IAVRoomListener listener) {
        roomListeners.remove(listener);
    }

    private static AVAudioCtrl audioCtrl() {
        AVContext avContext = AVContextModel.getInstance().getAVContext();
        return avContext == null ? null : avContext.getAudioCtrl();
    }

    /** Volume of the local user's own voice. */
    public long getDynamicVolume() {
        AVAudioCtrl ctrl = audioCtrl();
        return ctrl == null ? 0 : ctrl.getDynamicVolumeById(AVContextModel.getInstance().getStartParam().identifier);
    }

    /** Timestamp of the last audio received from the given user. */
    public long getReceivedAudioTimestamp(String identifier) {
        AVAudioCtrl ctrl = audioCtrl();
        return ctrl == null ? 0 : ctrl.getRecvAudioTimestamp(identifier);
    }

    /** PTU beauty runs inside the AV SDK's video pre-processing, so it needs a started AV context. */
    public boolean hasPtuBeautyPermission() {
        return AVContextModel.getInstance().isContextActive();
    }
}
