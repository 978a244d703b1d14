package com.tencent.extroom.ksong.room.bizplugin.kroomoperatorplugin;

/**
 * An operation of the K-song room's bottom bar (3 share, 1003 open the more-operations panel),
 * posted through the EventCenter.
 */
public class KOperaterEvent {
    public final int type;

    public KOperaterEvent(int type) {
        this.type = type;
    }
}
