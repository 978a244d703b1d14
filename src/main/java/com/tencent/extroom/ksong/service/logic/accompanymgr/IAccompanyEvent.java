package com.tencent.extroom.ksong.service.logic.accompanymgr;

/**
 * What the accompaniment manager tells the room.
 */
public interface IAccompanyEvent {

    /** The song ended; autoFinish when it played to its end rather than being stopped. */
    void onPlayFinish(boolean autoFinish);

    /** Whether a push sent at timestamp (about uid) is still to be taken. */
    boolean onPushValidCheck(long timestamp, String tips, long uid);
}
