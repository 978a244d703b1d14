package com.tencent.now.app.room.bizplugin.operatorplugin;

import com.tencent.now.app.room.framework.BaseRoomUICmd;

/**
 * cmdId 1: replace the operator bar's button at index with the one operatorKey names.
 */
public class OperatorCmd extends BaseRoomUICmd {
    public int index;
    public String operatorKey;
}
