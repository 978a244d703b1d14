/*
 * Pipeline element that tells the AV room whose audio to receive. handleIdentifier sets the single
 * user to listen to, start asks the room for that user's audio, and stop asks for an empty list.
 * Every request is skipped with a log line when the AV context or its room is missing.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.AVContextModel;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

import java.util.ArrayList;
import java.util.Arrays;

public class AudioReceiverElement
        extends MediaElement {
    /**
     * Lock object for start and stop only; handleIdentifier and the message path do not take it.
     */
    public Integer atomic = Integer.valueOf(0);
    /**
     * Holds at most one user id once handleIdentifier has run, and is empty before that.
     */
    public ArrayList<String> identifiers = new ArrayList<>();

    /**
     * If start runs before any identifier has been set, the room is sent an empty array, the same
     * request unreceiveAudio makes.
     */
    public final void receiveAudio() {
        if ((AVContextModel.getInstance().getAVContext() == null) || (AVContextModel.getInstance().getAVContext().getRoom() == null)) {
            LogUtils.getLogger().info("MediaPE|AudioReceiverElement", "receiveAudio AVContext is null");
            return;
        }
        if (this.identifiers.size() >= 0) {
            LogUtils.getLogger().info("MediaPE|AudioReceiverElement", "receiveAudio user list : " + Arrays.toString(this.identifiers.toArray()));
            AVContextModel.getInstance().getAVContext().getRoom().requestAudioList(this.identifiers.toArray(new String[this.identifiers.size()]));
            return;
        }
        LogUtils.getLogger().info("MediaPE|AudioReceiverElement", "receiveAudio user list = null ");
        AVContextModel.getInstance().getAVContext().getRoom().requestAudioList(new String[0]);
    }

    /**
     * An empty list is the request used to stop receiving audio.
     */
    public final void unreceiveAudio() {
        if ((AVContextModel.getInstance().getAVContext() == null) || (AVContextModel.getInstance().getAVContext().getRoom() == null)) {
            LogUtils.getLogger().info("MediaPE|AudioReceiverElement", "unreceiveAudio AVContext is null");
            return;
        }
        AVContextModel.getInstance().getAVContext().getRoom().requestAudioList(new String[0]);
    }

    public final boolean handleAudioReceive(Boolean enalbe) {
        LogUtils.getLogger().info("MediaPE|AudioReceiverElement", "handleAudioReceive enable = " + enalbe);
        if (enalbe.booleanValue()) {
            receiveAudio();
        } else {
            unreceiveAudio();
        }
        return true;
    }

    /**
     * Replaces any earlier id instead of adding to it, so only the latest user is requested.
     */
    public final void handleIdentifier(String userId) {
        LogUtils.getLogger().info("MediaPE|AudioReceiverElement", "->handleIdentifier userId = " + userId);
        this.identifiers.clear();
        this.identifiers.add(userId);
    }

    @Override
    public boolean start() {
        LogUtils.getLogger().info("MediaPE|AudioReceiverElement", "AudioReceiverElement start()");
        synchronized (this.atomic) {
            handleAudioReceive(Boolean.valueOf(true));
            return true;
        }
    }

    @Override
    public boolean stop() {
        LogUtils.getLogger().info("MediaPE|AudioReceiverElement", "AudioReceiverElement stop()");
        synchronized (this.atomic) {
            handleAudioReceive(Boolean.valueOf(false));
            return true;
        }
    }

    @Override
    public MediaDictionary getDescription(MediaArray attributes) {
        return this.mediaBaseDictionary;
    }

    @Override
    public boolean handleMessage(String msg, Object message) {
        int i = -1;
        // Picks a case from the string's hash and then confirms it with equals; the same as a
        // switch on the string itself. Unknown messages return true.
        switch (msg.hashCode()) {
            case -1618432855:
                if (msg.equals("identifier")) {
                    i = 1;
                }
                break;
            case -1306369639:
                if (msg.equals("audioreceiver_start_recevie_stream")) {
                    i = 0;
                }
                break;
        }
        switch (i) {
            case 0:
                // The payload must be a Boolean; the identifier case below needs a String.
                return handleAudioReceive((Boolean) message);
            case 1:
                handleIdentifier((String) message);
                return true;
        }
        return true;
    }
}
