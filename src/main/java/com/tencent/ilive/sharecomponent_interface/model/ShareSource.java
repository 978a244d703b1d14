/*
 * Names the screen or feature a share starts from.
 */
package com.tencent.ilive.sharecomponent_interface.model;

public enum ShareSource {
    UNKNOWN,
    PREPARE,
    ANCHOR,
    VISITOR,
    END,
    WEB,
    SHORT_VIDEO,
    OPERATION_ACTIVITY,
    RED_PACKET,
    ACHIEVEMENT,
    PIC_PUBLISH,
    SHORT_VIDEO_PUBLISH,
    USERCENTER,
    RECORD,
    PIC_DETAIL
}
