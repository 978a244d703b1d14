package com.tencent.extroom.ksong.service.logic.linkmicmgr;

import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;

/**
 * What the K-song link-mic manager tells the room: the signature to open one's own AV, the
 * answers to going on stage, and the stage pushes.
 */
public interface ILinkMicMgrEvent {

    void onSigGetSuccess(int state, byte[] avInfo);

    void onSigGetFail(String msg);

    /** The answer to confirming the stage; 0 is success. */
    void onConfirmOnStageResult(int resultCode, String msg);

    /** A user is asked to go on stage. */
    void onNotifyUserStage(KLinkMicUserInfo kLinkMicUserInfo);

    /** A user went on stage. */
    void onUserUpStage(KLinkMicUserInfo info);

    void onDownStageBySelf(KLinkMicUserInfo info);

    void onDownStageByKickout(KLinkMicUserInfo info);

    void onDownStageByForbid(long uid);

    void onMicCountChanged(int micSize);

    /** Whether a push sent at timestamp (about uid) is still to be taken. */
    boolean onPushValidCheck(long timestamp, String tips, long uid);
}
