/*
 * Wraps the open SDK room behind the MediaRoom interface. enterAVRoom turns enter parameters into
 * room info for the AVRoomManager singleton and starts entry; exitAVRoom resets the role state
 * machine and leaves. The link-room and link-mic calls act on the room of the shared
 * AVContextModel context and switch loopback on or off to follow the link state, and link attempts
 * are reported through AVReporterManager. Role changes go through roomStateMachine, and
 * roomEnterParams holds the parameters of the last entry until exit clears them. Each link method
 * first checks that the shared context and its room exist, and otherwise logs and returns.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.base.AVReporterManager;
import com.tencent.base.Account;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.params.BaseRoomParams;
import com.tencent.ilive.opensdk.params.OpenSdkParams;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVRoomManager;
import com.tencent.impl.AVSdkCoreCallback;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.roles.MediaRolesChangeStateMachine;
import com.tencent.pe.roles.MediaRolesInfo;

import java.util.HashMap;

public class MediaRoomOpenSDK
        extends MediaRoom {
    /**
     * Set by enterAVRoom when it is given RtcRoomEnterParams; exitAVRoom clears its contents and
     * resets it to null.
     */
    public RtcRoomEnterParams roomEnterParams = null;
    /**
     * Receives role requests from changeRole and is put back to its initial state by exitAVRoom.
     */
    public MediaRolesChangeStateMachine roomStateMachine = new MediaRolesChangeStateMachine();

    public MediaRoomOpenSDK() {
        // The speaker starts enabled; setDescription can write this entry again.
        mediaDictionary.put("speaker_enable",
                true);
        LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "init MediaRoomOpenSDK done!");
    }

    public void stopLinkMic() {
        LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "stopLinkMic");
        AVContext tempAVContext = AVContextModel.getInstance().getAVContext();
        if (tempAVContext == null || tempAVContext.getRoom() == null) {
            LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "Error: stopLinkMic link room open sdk av context is null.");
            return;
        }
        // Only loopback is turned off here; the room link itself stays, unlike stopLinkRoom, which
        // unlinks first.
        AVContextModel.getInstance().setLoopbackEnabled(false);
    }

    public void stopLinkRoom(final AVSdkCoreCallback callback) {
        LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "stopLinkRoom");
        AVContext tempAVContext = AVContextModel.getInstance().getAVContext();
        // When the context or room is missing, the method returns before unlinking, so the
        // caller's callback is never invoked in that case.
        if (tempAVContext == null || tempAVContext.getRoom() == null) {
            LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "Error: stopLinkRoom room open sdk av context is null.");
            return;
        }
        tempAVContext.getRoom().unlinkRoom(new AVCallback() {
            @Override
            public void onComplete(int result, String info) {
                // Loopback is turned off before the caller is told, whatever result the unlink
                // reports.
                AVContextModel.getInstance().setLoopbackEnabled(false);
                callback.onComplete(result, info);
            }
        });
    }

    public void linkRoom2(final int roomId, final String toUid, String sig) {
        LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "linkRoom roomid=" + roomId + " toUid=" + toUid);
        AVContext tempAVContext = AVContextModel.getInstance().getAVContext();
        if (tempAVContext == null || tempAVContext.getRoom() == null) {
            LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "Error: linkRoom open sdk av context is null.");
            return;
        }
        tempAVContext.getRoom().linkRoom(roomId, toUid, sig, new AVCallback() {
            @Override
            public void onComplete(int result, String info) {
                LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "linkRoom error code =" + result + " error msg=" + info);
                // A non-zero result means the link failed, so listeners get LINK_ROOM_FAILED with
                // the code and text, and loopback is forced off.
                if (result != 0) {
                    MediaDictionary media = new MediaDictionary();
                    media.put("errocode", Integer.valueOf(result));
                    media.put("errortext", info);
                    MediaRoomOpenSDK.this.postEvent(PEConst.EVENTS.LINK_ROOM_FAILED, media);

                    AVContextModel.getInstance().setLoopbackEnabled(false);
                }

                // The report is sent for every outcome, success or failure, with the result code
                // attached.
                AVReporterManager.getInstance().getReporter(AVReporterManager.ReportType.LINKMIC).addKeyValue(
                        "roomid", String.valueOf(roomId)).addKeyValue(
                        "uid", String.valueOf(Account.getInstance().getSelfUin())).addKeyValue(
                        "touids", String.valueOf(toUid)).addKeyValue(
                        "eventid", "link-room-user-start").addKeyValue(
                        "result", String.valueOf(result)).send();
                // Loopback is enabled only after a successful link, so it follows the actual link
                // state.
                if (result == 0) {
                    AVContextModel.getInstance().setLoopbackEnabled(true);
                }
            }
        });
    }

    public void linkMic() {
        LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "linkMic");
        AVContext tempAVContext = AVContextModel.getInstance().getAVContext();
        if (tempAVContext == null || tempAVContext.getRoom() == null) {
            LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "Error: linkMic open sdk av context is null.");
            return;
        }
        // Turns loopback on without any room link call; stopLinkMic is the matching call that
        // turns it off.
        AVContextModel.getInstance().setLoopbackEnabled(true);
    }

    public void changeRole(MediaRolesInfo aRole,
                           RtcCoreEventObserver aRoomEventObserver) {
        LogUtils.getLogger().error("MediaPE|MediaRoomOpenSDK", "changeRole  aRole=" + aRole);
        // The observer is attached to the role before the request, so the state machine can reach
        // it while it handles the change.
        aRole.eventObserver = aRoomEventObserver;
        this.roomStateMachine.requestState(aRole);
    }

    @Override
    public boolean enterAVRoom(BaseRoomParams currentInfo) {
        LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "enterAVRoom");
        if (currentInfo == null) {
            LogUtils.getLogger().error("MediaPE|MediaRoomOpenSDK", "Error: enterAVRoom(info), info is null!");
            return false;
        }

        // Any other BaseRoomParams subtype skips room entry entirely, yet still falls through to
        // store currentInfo and return true.
        if ((currentInfo instanceof RtcRoomEnterParams)) {
            this.roomEnterParams = ((RtcRoomEnterParams) currentInfo);
            // Without nested room params, the flat fields are assembled into OpenSdkParams, and
            // the int roomId is widened to long, so 1234 becomes 1234L.
            if (this.roomEnterParams.getRoomParams() == null) {
                LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "->enterAVRoom info instanceof MediaRoomEnterInfo info.RoomId:{},AnchorUin:{},SelfUin{},SubRoomId{},FreeSig{},FreeFlow{},Role{}", new Object[]{Integer.valueOf(this.roomEnterParams.roomId), this.roomEnterParams.getAnchorUin(), this.roomEnterParams.getSelfUin(), this.roomEnterParams.getSubRoomId(), this.roomEnterParams.getFreeSig(), this.roomEnterParams.getFreeFlow(), this.roomEnterParams.role});
                OpenSdkParams openSdkParams = new OpenSdkParams.OpenSdkParamsBuilder().setSelfUin(this.roomEnterParams.getSelfUin()).setAnchorUin(this.roomEnterParams.getAnchorUin()).setRoomId((long) this.roomEnterParams.roomId).setRoomMode(this.roomEnterParams.roomMode).setRole(this.roomEnterParams.role).build();

                AVRoomManager.getInstance().setRoomInfo(openSdkParams, this.roomEnterParams.getObserver());
                AVRoomManager.getInstance().enterRoom2();
            } else {
                LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "->enterAVRoom info don't instanceof MediaRoomEnterInfo info.RoomId{},AnchorUin{},SelfUin{},Role{}", new Object[]{this.roomEnterParams.getRoomParams().getRoomId(), this.roomEnterParams.getRoomParams().getAnchorUin(), this.roomEnterParams.getRoomParams().getSelfUin(), this.roomEnterParams.role});

                // When nested params are present they are handed over as they are, and only the
                // observer comes from the outer object.
                AVRoomManager.getInstance().setRoomInfo(this.roomEnterParams.getRoomParams(), this.roomEnterParams.getObserver());
                AVRoomManager.getInstance().enterRoom2();
            }
        }

        // Stored once entry has been started, so the caller gets true even though the manager's
        // entry result is not checked here.
        this.currentInfo = currentInfo;
        return true;
    }

    @Override
    public boolean exitAVRoom() {
        LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "exitAVRoom");
        // The role state is reset before the room is left, and then both stored parameter objects
        // are dropped so a later enterAVRoom starts fresh.
        if (this.roomStateMachine != null) {
            this.roomStateMachine.resetState(null);
        }
        AVRoomManager.getInstance().exitRoom2();


        this.currentInfo = null;
        this.nextInfo = null;
        if (this.roomEnterParams != null) {
            this.roomEnterParams.clear();
            this.roomEnterParams = null;
        }

        return true;
    }

    @Override
    public void setBuildAndPipelineJson(HashMap<String, Object> sdkJson, HashMap<String, Object> pipelineJson) {
        LogUtils.getLogger().info("MediaPE|MediaRoomOpenSDK", "init setBuildAndPipelineJson");

        String tempSdkName = (String) sdkJson.get("sdkType");

        // A different sdkType is only logged, and the JSON is still passed on to the superclass; a
        // missing sdkType passes without any log.
        if ((tempSdkName != null) && (!tempSdkName.equalsIgnoreCase("opensdk")) && (tempSdkName != null)) {
            LogUtils.getLogger().error("MediaPE|MediaRoomOpenSDK", "Error: setBuildAndPipelineJson sdk type not OpenSdk! ->" + tempSdkName);
        }

        super.setBuildAndPipelineJson(sdkJson, pipelineJson);
    }

    @Override
    public void setAvCtrlConfigWithConfigDictionary(Object mediaDictionary) {
        super.setAvCtrlConfigWithConfigDictionary(mediaDictionary);
    }

    @Override
    public boolean setDescription(MediaDictionary description) {
        // Only a Boolean true is copied into this room's dictionary; in every case the whole
        // description still goes to the superclass.
        Object tempSpeakerEnable = description.get("speaker_enable");
        if (tempSpeakerEnable != null) {
            boolean isSpeakerEnable = ((Boolean) tempSpeakerEnable);
            if (isSpeakerEnable) {
                this.mediaDictionary.put("speaker_enable",
                        isSpeakerEnable);
            }
        }

        return super.setDescription(description);
    }

    @Override
    public MediaDictionary getData() {
        // With no media users, null is returned instead of the superclass result.
        if (this.mediaUsers.size() <= 0) {
            return null;
        }
        return super.getData();
    }

    @Override
    public String getQualityTips() {
        String qualityParams = null;
        AVContextModel avContextModel = AVContextModel.getInstance();
        // Each link of the singleton, context and room chain may be missing, and any gap yields an
        // empty string rather than null.
        if (avContextModel != null) {
            AVContext avContext = avContextModel.getAVContext();
            if (avContext != null) {
                AVRoomMulti room = avContext.getRoom();
                if (room != null) {
                    qualityParams = room.getQualityParam();
                }
            }
        }
        if (qualityParams == null) {
            qualityParams = "";
        }
        return qualityParams;
    }
}
